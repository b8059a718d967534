// Stand-in for Minecraft's SectionPos (net.minecraft.class_4076).
package net.minecraft;

public final class class_4076 {
    private class_4076() {}

    /** blockToSectionCoord */
    public static int method_18675(int block) { return block >> 4; }
}
