// Stand-in for Tensura's SkillHelper: teaching an entity a skill.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.class_1309;

public class SkillHelper {
    /** Adds the skill to the entity's storage; a positive cooldown is set on it. False if it was already learned. */
    public static boolean learnSkill(class_1309 entity, ManasSkillInstance instance, int cooldown) {
        boolean learnt = SkillAPI.getSkillsFrom(entity).learnSkill(instance);
        if (learnt && cooldown > 0) instance.setCoolDown(cooldown, 0);
        return learnt;
    }
}
