// Stand-in for Minecraft's MobEffectCategory enum (net.minecraft.class_4081): only the constant this mod uses.
package net.minecraft;

public enum class_4081 {
    field_18271
}
