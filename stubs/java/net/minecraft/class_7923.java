// Stand-in for Minecraft's BuiltInRegistries (net.minecraft.class_7923): the static registries this mod reads, plus a lookup by registry key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Only four registries exist here; Minecraft's BuiltInRegistries holds many more.
 */
public final class class_7923 {
    private static final Map<class_2960, class_2378<?>> BY_NAME = new HashMap<>();

    /** MOB_EFFECT */
    public static final class_2378<class_1291> field_41174 = create("mob_effect", null);
    /** BLOCK (default minecraft:air) */
    public static final class_2378<class_2248> field_41175 = create("block", "air");
    /** ENTITY_TYPE (default minecraft:pig) */
    public static final class_2378<class_1299<?>> field_41177 = create("entity_type", "pig");
    /** ITEM (default minecraft:air) */
    public static final class_2378<class_1792> field_41178 = create("item", "air");

    static {
        // as the game's bootstrap does, the vanilla blocks and entity types are in before anything reads the registries
        class_2248 air = class_2246.field_10124;
        class_1299<?> player = class_1299.field_6097;
    }

    private class_7923() {}

    private static <T> class_2378<T> create(String name, String defaultPath) {
        class_2378<T> registry = new class_2378<>(defaultPath == null ? null : class_2960.method_60655("minecraft", defaultPath));
        BY_NAME.put(class_2960.method_60655("minecraft", name), registry);
        return registry;
    }

    /** The registry for a registry key (e.g. a class_7924 field); unknown keys get an empty registry, made once. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> class_2378<T> standinRegistry(class_5321<? extends class_2378<? extends T>> key) {
        return (class_2378<T>) BY_NAME.computeIfAbsent(key.method_29177(), k -> new class_2378<>(null));
    }
}
