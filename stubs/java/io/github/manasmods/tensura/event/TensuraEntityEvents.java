// Stand-in for Tensura's TensuraEntityEvents: naming and spiritual-damage events (fired by callers via invoker()).
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import org.jetbrains.annotations.Nullable;

public class TensuraEntityEvents {
    public static final Event<Naming> NAMING_EVENT = EventFactory.createEventResult(Naming.class);
    public static final Event<SpiritualHurt> SPIRITUAL_HURT_EVENT = EventFactory.createEventResult(SpiritualHurt.class);

    @FunctionalInterface
    public interface Naming {
        /** entity is named by namer for the given costs; namingType is the kind of naming. */
        EventResult name(class_1309 entity, @Nullable class_1309 namer, int xpCost, double moneyCost, String namingType, String name);
    }

    @FunctionalInterface
    public interface SpiritualHurt {
        /** entity takes spiritual damage from source: amount asked, damage dealt, finalAmount after reductions. */
        EventResult hurt(class_1309 entity, @Nullable class_1297 source, float amount, float damage, float finalAmount, class_1282 damageSource);
    }
}
