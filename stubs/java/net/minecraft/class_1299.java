// Stand-in for Minecraft's EntityType (net.minecraft.class_1299): a category per type, registered in the entity type registry.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> field_6097 = register("player", class_1311.field_17715);
    public static final class_1299<class_1296> field_6093 = register("pig", class_1311.field_6294);

    private final class_1311 category;

    public class_1299(class_1311 category) { this.category = category; }

    private static <T extends class_1297> class_1299<T> register(String path, class_1311 category) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", path), new class_1299<>(category));
    }

    /** getDescription: "entity.<namespace>.<path>" translated */
    public class_2561 method_5897() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    /** create: no entity factories here, so nothing is made. */
    public T method_5883(class_1937 level) { return null; }

    /** getCategory */
    public class_1311 method_5891() { return category; }
}
