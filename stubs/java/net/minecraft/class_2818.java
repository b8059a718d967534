// Stand-in for Minecraft's LevelChunk (net.minecraft.class_2818): reads blocks from its level.
package net.minecraft;

public class class_2818 {
    private final class_1937 level;

    public class_2818(class_1937 level) { this.level = level; }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) { return level.method_8320(pos); }
}
