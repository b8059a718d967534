// Stand-in for Tensura's EnergyHelper: checks and drains an entity's magicule.
package io.github.manasmods.tensura.util;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.class_1309;
import org.jetbrains.annotations.Nullable;

public class EnergyHelper {
    /** True when the entity's magicule does not exceed the cost. */
    public static boolean isOutOfEnergy(class_1309 entity, ManasSkillInstance instance, double cost) {
        return TensuraStorages.getExistenceFrom(entity).getMagicule() <= cost;
    }

    /** Takes amount of magicule (not below 0); source and mastered do not change anything here. */
    public static void drainEnergy(class_1309 entity, @Nullable class_1309 source, double amount, boolean mastered,
                                   DrainType drainType, GainType gainType) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        existence.setMagicule(Math.max(0, existence.getMagicule() - amount));
    }

    public enum DrainType {
        MAGICULE
    }

    public enum GainType {
        NONE
    }
}
