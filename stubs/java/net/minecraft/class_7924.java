// Stand-in for Minecraft's Registries (net.minecraft.class_7924): the registry keys this mod names.
package net.minecraft;

/**
 * Only these keys exist here; Minecraft's Registries defines one per registry.
 */
public final class class_7924 {
    /** ITEM */
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    /** MENU */
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = key("menu");
    /** MOB_EFFECT */
    public static final class_5321<class_2378<class_1291>> field_41208 = key("mob_effect");
    /** SOUND_EVENT */
    public static final class_5321<class_2378<class_3414>> field_41225 = key("sound_event");
    /** STRUCTURE_PROCESSOR */
    public static final class_5321<class_2378<class_3828<?>>> field_41230 = key("worldgen/structure_processor");
    /** TEMPLATE_POOL */
    public static final class_5321<class_2378<class_3785>> field_41249 = key("worldgen/template_pool");
    /** CREATIVE_MODE_TAB */
    public static final class_5321<class_2378<class_1761>> field_44688 = key("creative_mode_tab");

    private class_7924() {}

    private static <T> class_5321<class_2378<T>> key(String name) {
        return class_5321.method_29180(class_2960.method_60655("minecraft", name));
    }
}
