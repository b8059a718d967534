// Stand-in for Minecraft's Heightmap (net.minecraft.class_2902) with its Types enum.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203   // MOTION_BLOCKING
    }
}
