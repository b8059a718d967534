// Stand-in for Minecraft's Overlay (net.minecraft.class_4071): something drawn over the screen (the loading overlay).
package net.minecraft;

public abstract class class_4071 implements class_4068 {
}
