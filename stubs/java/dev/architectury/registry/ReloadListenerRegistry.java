// Stand-in for Architectury's ReloadListenerRegistry: keeps the reload listeners per pack type for the stand-in server to run.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3302;

public final class ReloadListenerRegistry {
    private static final Map<class_3264, List<class_3302>> LISTENERS = new EnumMap<>(class_3264.class);

    private ReloadListenerRegistry() {}

    /**
     * The id is dropped here, while Architectury uses it to identify the listener.
     */
    public static synchronized void register(class_3264 type, class_3302 listener, class_2960 id) {
        LISTENERS.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    /** Host: the listeners registered for this pack type, in order. */
    public static synchronized List<class_3302> listeners(class_3264 type) {
        return List.copyOf(LISTENERS.getOrDefault(type, List.of()));
    }
}
