// Stand-in for Minecraft's SoundSource (net.minecraft.class_3419): only the constant this mod uses.
package net.minecraft;

public enum class_3419 {
    /** PLAYERS */
    field_15248
}
