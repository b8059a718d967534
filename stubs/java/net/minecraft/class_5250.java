// Stand-in for Minecraft's MutableComponent (net.minecraft.class_5250): content plus appended siblings and a style.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.StandinResourceManager;

/**
 * Translations come from en_us files on the classpath, read once and cached, not from the chosen
 * language or loaded resource packs.
 */
public final class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** append */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle(ChatFormatting) */
    public class_5250 method_27692(class_124 format) {
        style = style.applied(format);
        return this;
    }

    /** withStyle(ChatFormatting...) */
    public class_5250 method_27695(class_124... formats) {
        for (class_124 f : formats) method_27692(f);
        return this;
    }

    /** withColor(int) */
    public class_5250 method_54663(int rgb) {
        style = style.method_36139(rgb);
        return this;
    }

    @Override
    public class_2583 method_10866() { return style; }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : translate());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override
    public String toString() { return getString(); }

    private String translate() {
        String pattern = language().get(key);
        if (pattern == null) {
            // A missing key shows the key and then its arguments: key "a.b" with args "x" and 2
            // gives "a.b [x, 2]", where the game shows only the key.
            if (args.length == 0) return key;
            List<String> shown = new ArrayList<>();
            for (Object a : args) shown.add(text(a));
            return key + " " + shown;
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            int index = next;
            if (j > i + 1 && j < pattern.length() && pattern.charAt(j) == '$') {
                index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                j++;
            } else {
                j = i + 1;
            }
            char conv = j < pattern.length() ? pattern.charAt(j) : ' ';
            if (conv == '%') {
                out.append('%');
            } else if (conv == 's' || conv == 'd') {
                out.append(index >= 0 && index < args.length ? text(args[index]) : "");
                if (j == i + 1) next++;
            } else {
                out.append(pattern, i, j + 1);
            }
            i = j;
        }
        return out.toString();
    }

    private static String text(Object arg) {
        return arg instanceof class_2561 c ? c.getString() : String.valueOf(arg);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Supplier<InputStream>> e : StandinResourceManager.classpathFiles("assets").entrySet()) {
                String[] parts = e.getKey().split("/");
                if (parts.length != 4 || !parts[2].equals("lang") || !parts[3].equals("en_us.json")) continue;
                try (InputStreamReader r = new InputStreamReader(e.getValue().get(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    json.entrySet().forEach(kv -> map.put(kv.getKey(), kv.getValue().getAsString()));
                } catch (Exception ignored) {
                    // an unreadable language file leaves its keys untranslated
                }
            }
            language = map;
        }
        return language;
    }
}
