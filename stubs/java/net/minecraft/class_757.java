// Stand-in for Minecraft's GameRenderer (net.minecraft.class_757): rendering is a no-op here.
package net.minecraft;

public class class_757 {
    /** getPositionColorShader (no shader here) */
    public static Object method_34535() { return null; }
}
