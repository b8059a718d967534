// Stand-in for Minecraft's TextColor (net.minecraft.class_5251): an rgb value.
package net.minecraft;

public final class class_5251 {
    private final int value;

    private class_5251(int value) { this.value = value; }

    /** fromRgb */
    public static class_5251 method_27717(int rgb) { return new class_5251(rgb & 0xFFFFFF); }

    /** getValue */
    public int method_27716() { return value; }
}
