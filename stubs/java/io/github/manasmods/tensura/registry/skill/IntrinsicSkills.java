// Stand-in for Tensura's IntrinsicSkills: the intrinsic skills this mod names, registered in the skill registry as tensura:<name>.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.class_2960;

public class IntrinsicSkills {
    public static final RegistrySupplier<ManasSkill> WIND_TRANSFORM =
            SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", "wind_transform"), () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistrySupplier<ManasSkill> POSSESSION =
            SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", "possession"), () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistrySupplier<ManasSkill> BEAST_TRANSFORMATION =
            SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", "beast_transformation"), () -> new Skill(Skill.SkillType.INTRINSIC));

    /** Loading the class registers the skills. */
    public static void init() {
    }
}
