// Stand-in for Tensura's UniqueSkills: the unique skills this mod's Imitator config names, registered in the skill registry as tensura:<name>.
package io.github.manasmods.tensura.registry.skill;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.class_2960;

public class UniqueSkills {
    /** Registers the skills. */
    public static void init() {
        for (String path : new String[] {"usurper", "mathematician", "berserker", "survivor", "degenerate", "spearhead", "severer",
                "traveler", "thrower", "healer", "observer", "starved", "bewilder", "predator", "great_sage", "royal_beast", "lust"}) {
            SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", path), () -> new Skill(Skill.SkillType.UNIQUE));
        }
    }
}
