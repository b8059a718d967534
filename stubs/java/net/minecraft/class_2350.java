// Stand-in for Minecraft's Direction (net.minecraft.class_2350): only the constant this mod uses.
package net.minecraft;

/**
 * Only UP exists here; Minecraft's Direction has six constants.
 */
public enum class_2350 {
    /** UP */
    field_11036
}
