// Stand-in for Minecraft's Registry (net.minecraft.class_2378): a real id <-> value map; with a default id it acts as a DefaultedRegistry.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> byValue = new IdentityHashMap<>();

    class_2378(class_2960 defaultId) { this.defaultId = defaultId; }

    /** register(registry, id, value) */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    /** get(id): the value, else the default value (or null) */
    public T method_10223(class_2960 id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    /** getKey(value): its id, else the default id (or null) */
    public class_2960 method_10221(T value) {
        class_2960 id = byValue.get(value);
        return id != null ? id : defaultId;
    }

    /** containsKey */
    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    /** wrapAsHolder */
    public class_6880<T> method_47983(T value) { return class_6880.method_40223(value); }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
