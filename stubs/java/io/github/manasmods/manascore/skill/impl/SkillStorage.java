// Stand-in for ManasCore's SkillStorage: an entity's learned skills by id; forgetting a skill fires SkillEvents.REMOVE_SKILL.
package io.github.manasmods.manascore.skill.impl;

import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import io.github.manasmods.manascore.skill.api.Skills;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

public class SkillStorage implements Skills {
    private final WeakReference<class_1309> owner;
    private final Map<class_2960, ManasSkillInstance> skills = new LinkedHashMap<>();
    private boolean dirty;

    public SkillStorage(class_1309 owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public Collection<ManasSkillInstance> getLearnedSkills() {
        return new ArrayList<>(skills.values());
    }

    @Override
    public Optional<ManasSkillInstance> getSkill(class_2960 id) {
        return Optional.ofNullable(skills.get(id));
    }

    /** Adds the instance; false if a skill with that id was already learned. */
    public boolean learnSkill(ManasSkillInstance instance) {
        if (skills.putIfAbsent(instance.getSkillId(), instance) != null) return false;
        markDirty();
        return true;
    }

    /** Removes the skill unless a REMOVE_SKILL listener interrupts with false; true if it was removed. */
    public boolean forgetSkill(class_2960 id) {
        ManasSkillInstance instance = skills.get(id);
        if (instance == null) return false;
        EventResult result = SkillEvents.REMOVE_SKILL.invoker().removeSkill(instance, owner.get(), true);
        if (result.interruptsFurtherEvaluation() && result.isFalse()) return false;
        skills.remove(id);
        markDirty();
        return true;
    }

    @Override
    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
