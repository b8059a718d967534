// Stand-in for Minecraft's PackType (net.minecraft.class_3264).
package net.minecraft;

public enum class_3264 {
    /** SERVER_DATA */
    field_14190
}
