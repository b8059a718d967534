// Stand-in for Minecraft's Mth (net.minecraft.class_3532): only the helpers this mod uses.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /** floor */
    public static int method_15357(double value) { return (int) Math.floor(value); }

    /** clamp(int) */
    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    /** clamp(float) */
    public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
