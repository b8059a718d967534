// Stand-in for Minecraft's DimensionDataStorage (net.minecraft.class_26): keeps saved data objects by name for the server's lifetime.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> cache = new HashMap<>();

    /** computeIfAbsent: the cached object, or a new one made by the factory. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> factory, String name) {
        // Nothing is loaded from disk here, unlike Minecraft.
        return (T) cache.computeIfAbsent(name, n -> factory.constructor().get());
    }
}
