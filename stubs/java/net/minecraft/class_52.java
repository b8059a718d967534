// Stand-in for Minecraft's LootTable (net.minecraft.class_52): the mod only names loot tables by registry key.
package net.minecraft;

public class class_52 {
}
