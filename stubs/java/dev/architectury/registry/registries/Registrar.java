// Stand-in for Architectury's Registrar: a simple id -> value registry (used directly by the ManasCore/Tensura stand-ins via new Registrar<>()).
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_2960;

/**
 * A plain class built with new in this stub, unlike Architectury, where Registrar is an interface
 * and the library supplies its instances.
 */
public class Registrar<T> implements Iterable<T> {
    private final Map<class_2960, RegistrySupplier<? extends T>> entries = new LinkedHashMap<>();

    public <E extends T> RegistrySupplier<E> register(class_2960 id, Supplier<E> supplier) {
        RegistrySupplier<E> entry = new RegistrySupplier<>(id, supplier);
        entries.put(id, entry);
        return entry;
    }

    public T get(class_2960 id) {
        RegistrySupplier<? extends T> entry = entries.get(id);
        return entry == null ? null : entry.get();
    }

    public class_2960 getId(T value) {
        for (RegistrySupplier<? extends T> entry : entries.values()) {
            if (entry.get() == value) return entry.getId();
        }
        return null;
    }

    public boolean contains(class_2960 id) {
        return entries.containsKey(id);
    }

    public Set<class_2960> getIds() {
        return entries.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        List<T> values = new ArrayList<>();
        for (RegistrySupplier<? extends T> entry : entries.values()) values.add(entry.get());
        return values.iterator();
    }
}
