// Stand-in for Minecraft's Attribute (net.minecraft.class_1320): its default value.
package net.minecraft;

public class class_1320 {
    private final double defaultValue;

    public class_1320(double defaultValue) { this.defaultValue = defaultValue; }

    /** getDefaultValue */
    public double method_26858() { return defaultValue; }
}
