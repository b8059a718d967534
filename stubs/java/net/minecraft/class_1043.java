// Stand-in for Minecraft's DynamicTexture (net.minecraft.class_1043): a texture made from an image in memory.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(class_1011 image) { this.image = image; }

    /** getPixels */
    public class_1011 method_4525() { return image; }
}
