// Stand-in for Minecraft's DataFixTypes (net.minecraft.class_4284): only the constant this mod passes to SavedData.Factory.
package net.minecraft;

public enum class_4284 {
    field_19212
}
