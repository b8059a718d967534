// Stand-in for Minecraft's BlockEntity (net.minecraft.class_2586): the stand-in world has none; only the type is named.
package net.minecraft;

public class class_2586 {
}
