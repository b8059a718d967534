// Stand-in for Tensura's TensuraSkill: base of Tensura's abilities (skills, magic, battlewill).
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public abstract class TensuraSkill extends ManasSkill {
    /** The name in the ability's colour (colours are not kept here). */
    public class_2561 getColoredName() {
        return getName();
    }

    /** Translated from "<namespace>.skill.<path>.description". */
    public class_2561 getSkillDescription() {
        class_2960 id = getRegistryName();
        return id == null ? null : class_2561.method_43471(id.method_12836() + ".skill." + id.method_12832() + ".description");
    }

    /** Whether the ability can go into an ability slot (an active one): those that can be toggled. */
    public boolean canBeSlotted(ManasSkillInstance instance, class_1309 entity, int slot) {
        return canBeToggled(instance, entity);
    }
}
