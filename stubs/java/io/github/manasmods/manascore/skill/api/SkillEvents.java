// Stand-in for ManasCore's SkillEvents: REMOVE_SKILL fires before a skill is forgotten; interrupt(false) keeps it.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.class_1309;

public class SkillEvents {
    public static final Event<RemoveSkill> REMOVE_SKILL = EventFactory.createEventResult(RemoveSkill.class);

    @FunctionalInterface
    public interface RemoveSkill {
        EventResult removeSkill(ManasSkillInstance instance, class_1309 owner, boolean forgetSkill);
    }
}
