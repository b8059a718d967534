// Stand-in for Architectury's CreativeTabRegistry: records which items were appended to which creative tab.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_5321;

public final class CreativeTabRegistry {
    private static final Map<class_5321<class_1761>, List<Supplier<? extends class_1792>>> APPENDED = new HashMap<>();

    private CreativeTabRegistry() {}

    @SafeVarargs
    public static synchronized void append(class_5321<class_1761> tab, Supplier<? extends class_1792>... items) {
        APPENDED.computeIfAbsent(tab, t -> new ArrayList<>()).addAll(List.of(items));
    }

    /** Host: the items appended to this tab, in order. */
    public static synchronized List<class_1792> contents(class_5321<class_1761> tab) {
        return APPENDED.getOrDefault(tab, List.of()).stream().<class_1792>map(Supplier::get).toList();
    }
}
