// Stand-in for Minecraft's BufferUploader (net.minecraft.class_286): rendering is a no-op here.
package net.minecraft;

public final class class_286 {
    private class_286() {}

    /** drawWithShader */
    public static void method_43433(Object mesh) {}
}
