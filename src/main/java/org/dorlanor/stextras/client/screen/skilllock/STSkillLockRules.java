/*
 * Decides whether the selected skill may be locked or unlocked, using per-player data in
 * STExtarsStorage.Player and costs from STSkillLockConfig. Each check first turns the instance
 * into a registry id through skillId, and every null-id path returns false. The filter and tooltip
 * classes call these same methods, so their messages follow the same decisions.
 */
package org.dorlanor.stextras.client.screen.skilllock;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.class_2960;

import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.jetbrains.annotations.Nullable;

public final class STSkillLockRules {
    /**
     * Returns null for a null instance; otherwise returns whatever id the skill registry reports
     * for the instance's skill.
     */
    @Nullable
    public static class_2960 skillId(@Nullable ManasSkillInstance selectedAbility) {
        if (selectedAbility == null) return null;
        ManasSkill skill = selectedAbility.getSkill();
        return SkillAPI.getSkillRegistry().getId(skill);
    }

    /**
     * Locking needs all of the following: a non-temporary skill, a resolvable id, a skill not
     * already locked, a valid skill, and a free lock slot.
     */
    public static boolean canLockSelectedSkill(@Nullable ManasSkillInstance selectedAbility) {
        if (selectedAbility == null || selectedAbility.isTemporarySkill()) return false;

        class_2960 id = skillId(selectedAbility);
        if (id == null || isSkillLocked(id) || !isSkillValid(id)) return false;

        return canLockSkill();
    }

    /**
     * Unlocking needs a valid, locked skill that is not admin-locked, plus three thresholds.
     * Example: with getNeededEPToUnlockSkill at 10000, the player needs at least 10000 EP and 5000
     * magicule. They also need a soul grade of at least the configured cost. The soul grade here
     * comes from getSoulGrade, whereas slot counting uses getSoulGradeLevel.
     */
    public static boolean canUnlockSelectedSkill(@Nullable ManasSkillInstance selectedAbility,
                                                 IExistence existenceData,
                                                 STSkillLockConfig config) {
        class_2960 id = skillId(selectedAbility);
        if (id == null) return false;

        if (!isSkillValid(id)) return false;
        if (isSkillAdminLocked(id)) return false;
        if (!isSkillLocked(id)) return false;

        double requiredEP = config.getNeededEPToUnlockSkill;
        int requiredSoulGrade = config.getSoulGradeCostToUnlockSkill;

        return existenceData.getEP() >= requiredEP
                && STExtarsStorage.Player.getSoulGrade() >= requiredSoulGrade
                && existenceData.getMagicule() >= requiredMagicule(config);
    }

    /**
     * Example: at level 4 there are 2 slots, so a player who already has 2 locked skills is
     * refused. At level 0 the limit is 0, so locking is always refused.
     */
    public static boolean canLockSkill() {
        int lockedSkills = STExtarsStorage.Player.getLockedSkills().size();
        int soulGradeLevel = STExtarsStorage.Player.getSoulGradeLevel();
        return lockedSkills < getMaxLocksForSoulGrade(soulGradeLevel);
    }

    /**
     * Maps soul grade level to lock slots: 0 gives 0, 1 to 2 give 1, 3 to 5 give 2, 6 and up give 3.
     */
    public static int getMaxLocksForSoulGrade(int soulGradeLevel) {
        if (soulGradeLevel >= 6) return 3;
        if (soulGradeLevel >= 3) return 2;
        if (soulGradeLevel >= 1) return 1;
        return 0;
    }

    public static boolean isSkillValid(@Nullable class_2960 skill) {
        return skill != null && STExtarsStorage.Player.isSkillValid(skill);
    }

    public static boolean isSkillLocked(@Nullable class_2960 skill) {
        return skill != null && STExtarsStorage.Player.isSkillLocked(skill);
    }

    public static boolean isSkillAdminLocked(@Nullable class_2960 skill) {
        return skill != null && STExtarsStorage.Player.getAdminLockedSkills().contains(skill);
    }

    /**
     * Magicule is derived from the EP setting rather than configured on its own. For example,
     * 10000 EP gives 5000.0, and 1001 gives 500.5.
     */
    public static double requiredMagicule(STSkillLockConfig config) {
        return config.getNeededEPToUnlockSkill / 2.0;
    }

    private STSkillLockRules() {
    }
}
