// Stand-in for Minecraft's Block (net.minecraft.class_2248): its properties give the default state; drops are its own item unless set.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_2248 {
    private final class_2680 defaultState;
    @Nullable
    private class_1799 drops;

    public class_2248(class_2769<?>... properties) {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        // Each property starts at its first possible value; the game's blocks choose their own
        // defaults.
        for (class_2769<?> p : properties) values.put(p, p.method_11898().iterator().next());
        this.defaultState = new class_2680(this, values);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /** Host setting in place of the block's loot table: what breaking it drops (as a crop drops its produce). */
    public class_2248 standinDrops(class_1799 drops) {
        this.drops = drops;
        return this;
    }

    /** Drops of a broken block: those set for it, else one of the item registered under the block's id, if there is one. */
    public static List<class_1799> method_9609(class_2680 state, class_3218 level, class_2338 pos,
                                               @Nullable class_2586 blockEntity, @Nullable class_1297 entity, class_1799 tool) {
        if (state.method_26204().drops != null) return List.of(state.method_26204().drops.method_7972());
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        class_1792 item = id == null ? null : class_7923.field_41178.method_10223(id);
        return item == null ? List.of() : List.of(new class_1799(item, 1));
    }
}
