// Stand-in for Fabric Loader's fabric.mod.json reading: the mixin configs and entrypoints of the mod on the classpath.
package net.fabricmc.loader.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ModJson {
    private ModJson() {}

    static JsonObject read() {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json not on the classpath");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Mixin config names for this side ("environment" client/server/* on object entries).
    static List<String> mixinConfigs(JsonObject mod, String side) {
        List<String> out = new ArrayList<>();
        if (!mod.has("mixins")) return out;
        for (JsonElement e : mod.getAsJsonArray("mixins")) {
            if (e.isJsonPrimitive()) {
                out.add(e.getAsString());
            } else {
                JsonObject o = e.getAsJsonObject();
                String env = o.has("environment") ? o.get("environment").getAsString() : "*";
                if (env.equals("*") || env.equals(side)) out.add(o.get("config").getAsString());
            }
        }
        return out;
    }

    // Class names of an entrypoint list (string entries or objects with "value").
    static List<String> entrypoints(JsonObject mod, String key) {
        List<String> out = new ArrayList<>();
        JsonObject eps = mod.getAsJsonObject("entrypoints");
        if (eps == null || !eps.has(key)) return out;
        JsonArray arr = eps.getAsJsonArray(key);
        for (JsonElement e : arr) {
            // The adapter key is ignored, unlike Fabric Loader, which picks the language adapter
            // by it.
            out.add(e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get("value").getAsString());
        }
        return out;
    }
}
