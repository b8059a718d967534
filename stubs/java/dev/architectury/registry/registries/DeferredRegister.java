// Stand-in for Architectury's DeferredRegister: queues entries and, on register(), puts them into the Minecraft registry behind the key.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(class_2960.method_60655(modId, name), supplier);
        entries.add(entry);
        if (registered) class_2378.method_10230(class_7923.<T>standinRegistry(key), entry.getId(), entry.get());
        return entry;
    }

    public void register() {
        if (registered) return;
        registered = true;
        class_2378<T> registry = class_7923.standinRegistry(key);
        for (RegistrySupplier<? extends T> entry : entries) class_2378.method_10230(registry, entry.getId(), entry.get());
    }
}
