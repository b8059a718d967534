package org.dorlanor.stextras.registary.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.class_2960;

import org.dorlanor.stextras.ability.skill.unique.ImitatorSkill;

/**
 * Registers into ManasCore's skill registry like STExtrasRaces does for races.
 */
public class STExtrasUniqueSkills {
	/**
	 * Registered when the class loads; this id matches the stextras:imitator entry in
	 * STSkillLockConfig.validSkillsTOLock.
	 */
	public static final RegistrySupplier<ManasSkill> IMITATOR = SkillAPI.getSkillRegistry().register(class_2960.method_60655("stextras", "imitator"), ImitatorSkill::new);

	/**
	 * Calling this loads the class, which registers the skill above.
	 */
	public static void init() {
	}
}
