// Stand-in for Minecraft's MobCategory (net.minecraft.class_1311): the category enum with its serialized names. The
// constants keep the game's own names for valueOf/name(); the intermediary field names the code uses are aliases.
package net.minecraft;

public enum class_1311 {
    MONSTER("monster"),
    CREATURE("creature"),
    AMBIENT("ambient"),
    AXOLOTLS("axolotls"),
    UNDERGROUND_WATER_CREATURE("underground_water_creature"),
    WATER_CREATURE("water_creature"),
    WATER_AMBIENT("water_ambient"),
    MISC("misc");

    public static final class_1311 field_6302 = MONSTER, field_6294 = CREATURE, field_17715 = MISC;

    private final String name;

    class_1311(String name) { this.name = name; }

    /** getName */
    public String method_6133() { return name; }
}
