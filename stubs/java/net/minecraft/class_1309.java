// Stand-in for Minecraft's LivingEntity (net.minecraft.class_1309): a real map of active mob effects, death; only the members this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** addEffect: replaces the instance of the same effect. */
    public boolean method_6092(class_1293 instance) {
        // This stub always replaces any existing instance and returns true, whereas the game can
        // refuse the effect and otherwise merges it into the existing instance.
        effects.put(instance.standinEffect(), instance);
        return true;
    }

    /** getAttributeValue: attributes stay at their default value here. */
    public double method_45325(class_6880<class_1320> attribute) { return attribute.comp_349().method_26858(); }

    /** hasEffect */
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }

    /** getEffect */
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }

    /** removeEffect */
    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }

    /** getActiveEffects */
    public Collection<class_1293> method_6026() { return new ArrayList<>(effects.values()); }

    /** getMainHandItem: living entities here hold nothing unless they are players. */
    public class_1799 method_6047() { return class_1799.field_8037; }

    /** swing */
    public void method_6104(class_1268 hand) {}

    /**
     * die: Architectury's hook fires LIVING_DEATH first (a false result cancels the death); then, as in the game,
     * a ServerPlayer credited with the kill gets its kill stat for this entity type.
     */
    public void method_6078(class_1282 source) {
        if (dev.architectury.event.events.common.EntityEvent.LIVING_DEATH.invoker().die(this, source).isFalse()) return;
        if (source.method_5529() instanceof class_3222 killer)
            killer.method_14248().method_15022(killer, class_3468.field_15403.method_14956(method_5864()), 1);
    }

    /** tick: counts down effects and drops the ones that ran out. */
    @Override
    public void method_5773() {
        super.method_5773();
        for (class_1293 e : method_6026()) if (!e.standinTick(this)) effects.remove(e.standinEffect());
    }
}
