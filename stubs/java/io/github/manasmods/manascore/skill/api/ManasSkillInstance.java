// Stand-in for ManasCore's ManasSkillInstance: one learned skill with mastery, cooldowns, toggle state and a tag.
package io.github.manasmods.manascore.skill.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private double mastery;
    private boolean toggled;
    private final Map<Integer, Integer> coolDowns = new HashMap<>();
    private class_2487 tag;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public class_2960 getSkillId() {
        return skill.getRegistryName();
    }

    public double getMastery() {
        return mastery;
    }

    public void setMastery(double mastery) {
        this.mastery = mastery;
    }

    public double getMaxMastery() {
        return skill.getMaxMastery();
    }

    public boolean isMastered(class_1309 entity) {
        return mastery >= getMaxMastery();
    }

    /** One mastery point; reaching the skill's max mastery calls onSkillMastered. (Single exit: a mod mixin injects at TAIL.) */
    public void addMasteryPoint(class_1309 entity) {
        if (!isMastered(entity)) {
            mastery = Math.min(getMaxMastery(), mastery + 1);
            if (isMastered(entity)) onSkillMastered(entity);
        }
    }

    public void onSkillMastered(class_1309 entity) {
    }

    public boolean canBeToggled(class_1309 entity) {
        return skill.canBeToggled(this, entity);
    }

    /** Temporary skills (granted for a while) are not made here. */
    public boolean isTemporarySkill() {
        return false;
    }

    public class_2561 getDisplayName() {
        return skill.getName();
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public void setCoolDown(int coolDown, int mode) {
        coolDowns.put(mode, coolDown);
    }

    public boolean onCoolDown(int mode) {
        return coolDowns.getOrDefault(mode, 0) > 0;
    }

    public class_2487 getOrCreateTag() {
        if (tag == null) tag = new class_2487();
        return tag;
    }
}
