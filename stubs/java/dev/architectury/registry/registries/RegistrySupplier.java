// Stand-in for Architectury's RegistrySupplier: a registered entry's id and its value (made once on first use); also a Holder (class_6880) of it.
package dev.architectury.registry.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_6880;

public class RegistrySupplier<T> implements Supplier<T>, class_6880<T> {
    private final class_2960 id;
    private Supplier<? extends T> factory;
    private T value;

    public RegistrySupplier(class_2960 id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public class_2960 getId() { return id; }

    @Override
    public synchronized T get() {
        if (factory != null) {
            value = factory.get();
            factory = null;
        }
        return value;
    }

    /** Holder value */
    @Override
    public T comp_349() { return get(); }

    /** Equal to any holder of the same value (so it finds effects keyed by a direct holder). */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_6880<?> holder && Objects.equals(holder.comp_349(), get());
    }

    @Override
    public int hashCode() { return class_6880.method_40223(get()).hashCode(); }
}
