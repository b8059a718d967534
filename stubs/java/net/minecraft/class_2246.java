// Stand-in for Minecraft's Blocks (net.minecraft.class_2246): only the blocks this mod names, registered in the block registry.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248());
    public static final class_2248 field_10340 = register("stone", new class_2248());
    public static final class_2248 field_16328 = register("barrel", new class_2248(class_2741.field_12525));

    static {
        // the vanilla ores the mod looks up by id only (the earth-sense outlines)
        for (String ore : new String[]{"coal_ore", "deepslate_coal_ore", "iron_ore", "deepslate_iron_ore", "copper_ore",
                "deepslate_copper_ore", "gold_ore", "deepslate_gold_ore", "redstone_ore", "deepslate_redstone_ore", "emerald_ore",
                "deepslate_emerald_ore", "lapis_ore", "deepslate_lapis_ore", "diamond_ore", "deepslate_diamond_ore",
                "nether_gold_ore", "nether_quartz_ore", "ancient_debris"}) {
            register(ore, new class_2248());
        }
    }

    private class_2246() {}

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }
}
