// Stand-in for Minecraft's ServerStatsCounter (net.minecraft.class_3442): real per-player stat counts.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3442 {
    private final Map<class_3445<?>, Integer> values = new HashMap<>();

    /** getValue */
    public int method_15025(class_3445<?> stat) { return values.getOrDefault(stat, 0); }

    /** increment */
    public void method_15022(class_1657 player, class_3445<?> stat, int amount) { values.merge(stat, amount, Integer::sum); }
}
