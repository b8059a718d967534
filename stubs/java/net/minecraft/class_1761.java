// Stand-in for Minecraft's CreativeModeTab (net.minecraft.class_1761): the mod only names tabs by registry key.
package net.minecraft;

public class class_1761 {
}
