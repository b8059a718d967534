/*
 * Lets a skill give its creation cooldown for an instance and a player; ImitatorSkill returns a
 * fixed config value.
 */
package org.dorlanor.stextras.ability.skill.subclass;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.class_1657;

public interface IImitator {
    int getCreationCooldown(ManasSkillInstance instance, class_1657 player);
}
