// Stand-in for Minecraft's TextureMetadataSection (net.minecraft.class_1084): blur and clamp flags.
package net.minecraft;

public record class_1084(boolean blur, boolean clamp) {
}
