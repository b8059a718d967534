// Stand-in for Minecraft's StatType (net.minecraft.class_3448): hands out one Stat per value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3448<T> {
    private final Map<T, class_3445<T>> stats = new HashMap<>();

    /** get: the same Stat object for the same value. */
    public class_3445<T> method_14956(T value) {
        return stats.computeIfAbsent(value, v -> new class_3445<>());
    }
}
