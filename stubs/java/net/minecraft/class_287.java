// Stand-in for Minecraft's BufferBuilder (net.minecraft.class_287): rendering is a no-op here.
package net.minecraft;

public class class_287 {
    /** buildOrThrow: the built mesh (nothing here) */
    public Object method_60800() { return new Object(); }
}
