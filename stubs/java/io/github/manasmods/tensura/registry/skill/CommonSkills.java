// Stand-in for Tensura's CommonSkills: the common skills this mod names, registered in the skill registry as tensura:<name>.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.class_2960;

public class CommonSkills {
    public static final RegistrySupplier<ManasSkill> SELF_REGENERATION =
            SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", "self_regeneration"), () -> new Skill(Skill.SkillType.COMMON));

    /** Loading the class registers the skills. */
    public static void init() {
    }
}
