// Stand-in for Minecraft's Abilities (net.minecraft.class_1656): the player's flight flags.
package net.minecraft;

public class class_1656 {
    public boolean field_7478;   // mayfly
    public boolean field_7479;   // flying
}
