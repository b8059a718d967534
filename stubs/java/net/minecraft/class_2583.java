// Stand-in for Minecraft's Style (net.minecraft.class_2583): keeps the formattings applied; nothing is rendered.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public final class class_2583 {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(EnumSet.noneOf(class_124.class));

    private final Set<class_124> formats;
    private final class_5251 color;

    private class_2583(Set<class_124> formats) { this(formats, null); }

    private class_2583(Set<class_124> formats, class_5251 color) {
        this.formats = formats;
        this.color = color;
    }

    /** getColor: the rgb colour set on the style (formatting colours are not kept as rgb here) */
    public class_5251 method_10973() { return color; }

    /** withColor(int) */
    public class_2583 method_36139(int rgb) { return new class_2583(formats, class_5251.method_27717(rgb)); }

    /** withColor(ChatFormatting) */
    public class_2583 method_10977(class_124 format) { return applied(format); }

    /**
     * Formattings only accumulate here; Minecraft's withColor replaces the earlier colour.
     */
    class_2583 applied(class_124 format) {
        EnumSet<class_124> set = formats.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(formats);
        set.add(format);
        return new class_2583(set, color);
    }
}
