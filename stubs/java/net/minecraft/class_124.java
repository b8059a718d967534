// Stand-in for Minecraft's ChatFormatting (net.minecraft.class_124): only the constants this mod uses (colours are not rendered here).
package net.minecraft;

public enum class_124 {
    /** GOLD */ field_1065,
    /** DARK_GRAY */ field_1063,
    /** GRAY */ field_1080,
    /** GREEN */ field_1060,
    /** AQUA */ field_1075,
    /** RED */ field_1061,
    /** LIGHT_PURPLE */ field_1076,
    /** YELLOW */ field_1054,
    /** WHITE */ field_1068,
    /** BOLD */ field_1067
}
