// Stand-in for Minecraft's MobCategory (net.minecraft.class_1311): the category enum with its serialized names.
package net.minecraft;

public enum class_1311 {
    field_6302("monster"),
    field_6294("creature"),
    field_6303("ambient"),
    field_34447("axolotls"),
    field_30092("underground_water_creature"),
    field_6300("water_creature"),
    field_24460("water_ambient"),
    field_17715("misc");

    private final String name;

    class_1311(String name) { this.name = name; }

    /** getName */
    public String method_6133() { return name; }
}
