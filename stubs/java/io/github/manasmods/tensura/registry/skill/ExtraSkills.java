// Stand-in for Tensura's ExtraSkills: the extra skills this mod names, registered in the skill registry as tensura:<name>.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.class_2960;

public class ExtraSkills {
    public static final RegistrySupplier<ManasSkill> SAGE =
            SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", "sage"), () -> new Skill(Skill.SkillType.EXTRA));

    /** Loading the class registers the skills. */
    public static void init() {
    }
}
