// Stand-in for Minecraft's MenuType (net.minecraft.class_3917): wraps the factory that builds a client-side menu.
package net.minecraft;

import java.util.function.BiFunction;

public class class_3917<T extends class_1703> {
    private final BiFunction<Integer, class_1661, T> factory;

    public class_3917(BiFunction<Integer, class_1661, T> factory) {
        this.factory = factory;
    }

    /** Host: builds the menu for a container id and inventory. */
    public T standinCreate(int containerId, class_1661 inventory) {
        return factory.apply(containerId, inventory);
    }
}
