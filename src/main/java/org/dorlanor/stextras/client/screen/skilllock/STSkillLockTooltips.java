/*
 * Builds the text shown for the lock and unlock actions. lockDisabledReason picks a translation
 * key explaining why locking is unavailable. unlockTooltip lists the unlock costs, formatting each
 * by whether it is met, and appends unlockFailureReason when canUnlockSelectedSkill refuses. Every
 * decision goes through STSkillLockRules and the same config fields, so the text follows the rule
 * checks.
 */
package org.dorlanor.stextras.client.screen.skilllock;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.TextUtil;
import org.jetbrains.annotations.Nullable;

public final class STSkillLockTooltips {
    /**
     * Checks run in a fixed order, and the first failure picks the message. The slot check comes
     * before the temporary check, so a temporary skill with no free slots reports no_slots. If
     * every check passes, the generic key is returned.
     */
    public static class_2561 lockDisabledReason(@Nullable ManasSkillInstance selectedAbility) {
        if (selectedAbility == null) return class_2561.method_43471("stextras.skill_lock.cannot_lock.no_selection");

        class_2960 id = STSkillLockRules.skillId(selectedAbility);
        if (id == null || !STSkillLockRules.isSkillValid(id)) {
            return class_2561.method_43471("stextras.skill_lock.invalid_skill");
        }

        if (STSkillLockRules.isSkillLocked(id)) {
            return class_2561.method_43471("stextras.skill_lock.already_locked");
        }
        if (!STSkillLockRules.canLockSkill()) {
            return class_2561.method_43471("stextras.skill_lock.no_slots");
        }
        if (selectedAbility.isTemporarySkill()) {
            return class_2561.method_43471("stextras.skill_lock.cannot_lock.temporary");
        }
        return class_2561.method_43471("stextras.skill_lock.cannot_lock.generic");
    }

    public static List<class_2561> unlockTooltip(@Nullable ManasSkillInstance selectedAbility,
                                                 IExistence existenceData,
                                                 STSkillLockConfig config) {

        List<class_2561> tooltip = new ArrayList<>();

        int requiredSoulGrade = config.getSoulGradeCostToUnlockSkill;
        double requiredEP = config.getNeededEPToUnlockSkill;
        double requiredMagicule = STSkillLockRules.requiredMagicule(config);

        tooltip.add(class_2561.method_43470("Requirements").method_27692(class_124.field_1065));

        boolean enabled = STSkillLockRules.canUnlockSelectedSkill(selectedAbility, existenceData, config);
        // The id may be null, but isSkillAdminLocked returns false for null, so the cost lines are
        // still added in that case.
        class_2960 id = STSkillLockRules.skillId(selectedAbility);

        // When unlocking is refused, a blank line separates the header from the costs. Each cost
        // is formatted on its own, so only the unmet ones stand out. Admin-locked skills get no
        // cost lines, because no payment unlocks them.
        if (!enabled) {
            tooltip.add(class_2561.method_43473());
            if (!STSkillLockRules.isSkillAdminLocked(id)) {
                tooltip.add(class_2561.method_43470("Soul Grade Cost: " + requiredSoulGrade)
                        .method_27692(STExtarsStorage.Player.getSoulGrade() >= requiredSoulGrade ? class_124.field_1080 : class_124.field_1061));
                // Costs are cast to long before formatting, which drops fractions. With EP set to
                // 1001, the line shows 500 MP while the check still compares against 500.5.
                tooltip.add(class_2561.method_43470("MP Cost: " + TextUtil.formatNumber((long) requiredMagicule))
                        .method_27692(existenceData.getMagicule() >= requiredMagicule ? class_124.field_1080 : class_124.field_1061));
                tooltip.add(class_2561.method_43470("EP Needed: " + TextUtil.formatNumber((long) requiredEP))
                        .method_27692(existenceData.getEP() >= requiredEP ? class_124.field_1080 : class_124.field_1061));
            }
            // The reason line is styled with the same formatting used for unmet costs.
            tooltip.add(unlockFailureReason(selectedAbility, existenceData, config).method_27661().method_27692(class_124.field_1061));
        } else {
            // On this path every cost is shown in the met formatting without rechecking each one,
            // since canUnlockSelectedSkill has already passed them all.
            if (!STSkillLockRules.isSkillAdminLocked(id)) {
                tooltip.add(class_2561.method_43470("Soul Grade Cost: " + requiredSoulGrade).method_27692(class_124.field_1080));
                tooltip.add(class_2561.method_43470("MP Cost: " + TextUtil.formatNumber((long) requiredMagicule)).method_27692(class_124.field_1080));
                tooltip.add(class_2561.method_43470("EP Needed: " + TextUtil.formatNumber((long) requiredEP)).method_27692(class_124.field_1080));
            }
        }

        return tooltip;
    }

    /**
     * Admin lock is checked before validity here, while canUnlockSelectedSkill tests validity
     * first. As a result, an admin-locked skill that is also invalid reports deny_unlock.
     */
    public static class_2561 unlockFailureReason(@Nullable ManasSkillInstance selectedAbility,
                                                 IExistence existenceData,
                                                 STSkillLockConfig config) {
        if (selectedAbility == null) return class_2561.method_43471("stextras.skill_lock.cannot_unlock.no_selection");

        class_2960 id = STSkillLockRules.skillId(selectedAbility);
        double requiredEP = config.getNeededEPToUnlockSkill;
        int requiredSoulGrade = config.getSoulGradeCostToUnlockSkill;
        double requiredMagicule = STSkillLockRules.requiredMagicule(config);

        if (id == null) return class_2561.method_43471("stextras.skill_lock.invalid_skill");
        if (STSkillLockRules.isSkillAdminLocked(id)) return class_2561.method_43471("stextras.skill_lock.admin.deny_unlock");
        if (!STSkillLockRules.isSkillValid(id)) return class_2561.method_43471("stextras.skill_lock.invalid_skill");
        if (!STSkillLockRules.isSkillLocked(id)) return class_2561.method_43471("stextras.skill_lock.not_locked");
        // Soul grade is checked first, as its tooltip line comes first; EP is checked before
        // magicule, although the tooltip lists the MP line before the EP line.
        if (STExtarsStorage.Player.getSoulGrade() < requiredSoulGrade) {
            // The raw int is passed as the translation argument, while the EP and magicule amounts
            // below are passed through TextUtil.formatNumber.
            return class_2561.method_43469("stextras.skill_lock.not_enough_soul_grade", requiredSoulGrade);
        }
        if (existenceData.getEP() < requiredEP) {
            return class_2561.method_43469("stextras.skill_lock.not_enough_ep", TextUtil.formatNumber((long) requiredEP));
        }
        if (existenceData.getMagicule() < requiredMagicule) {
            return class_2561.method_43469("stextras.skill_lock.not_enough_magicule", TextUtil.formatNumber((long) requiredMagicule));
        }
        // Reached only when every check here passes.
        return class_2561.method_43471("stextras.skill_lock.cannot_unlock.generic");
    }

    private STSkillLockTooltips() {
    }
}
