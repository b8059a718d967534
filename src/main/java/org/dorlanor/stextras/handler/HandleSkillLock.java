/*
 * Handles skill removal for server players: if a skill is locked in player storage, the removal is
 * stopped and the skill's mastery is cut instead. The percentage cut depends on the player's soul
 * grade and whether the skill is mastered.
 */
package org.dorlanor.stextras.handler;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.skill.api.SkillEvents;

import net.minecraft.class_3222;

import org.dorlanor.stextras.storage.STExtarsStorage;

public class HandleSkillLock {
       /* ===== ENTRY POINT ===== */
    /**
     * Initialize the skill lock listeners.
     */
    public static void init() {
        TensuraListeners();

    }
    /* ===== SKILL EVENT BUS ===== */
    /**
     * Register a listener that blocks removal of locked skills, reducing their mastery instead.
     */
    private static void TensuraListeners() {
        SkillEvents.REMOVE_SKILL.register((instance, player, event) -> {
            boolean locked = false;
            if (player instanceof class_3222 sp) {
                // Only server players can be locked; for any other player, locked stays false and
                // the event passes.
                locked = STExtarsStorage.Player.isSkillLocked(sp, instance.getSkillId());
                if(locked) {
                    int soulGrade = STExtarsStorage.Player.getSoulGradeLevel(sp);
                    int lossPercent = masteryLossPercent(soulGrade, instance.isMastered(sp));
                    double lossFactor = (float) lossPercent / 100;
                    double current = instance.getMastery();
                    // Example: a soul grade 2, unmastered skill loses 70%, so mastery 200 becomes
                    // 60.
                    double newMastery = current * (1 - lossFactor);
                    instance.setMastery(newMastery);
                }
            }
            if (locked) {
                // Interrupting with false ends the event for the locked skill, after its mastery
                // was already reduced.
                return EventResult.interrupt(false);
            }
            return EventResult.pass();
        });
    }

    public static int masteryLossPercent(int soulGrade, boolean mastered) {
        // clamp to [0,6]
        soulGrade = Math.max(0, Math.min(soulGrade, 6));

        // Grades 0 to 6 give losses of 100% down to 10% for unmastered skills, or 75% down to 15%
        // for mastered ones.
        int loss = 100 - (soulGrade * 15);
        if (mastered) {
            loss = 75 - (soulGrade * 10);
        }

        // clamp to [0,100]
        return Math.max(0, Math.min(loss, 100));
    }
}
