/*
 * Holds the EP and soul grade costs of unlocking a locked skill, and the skill ids that may be
 * locked at all.
 */
package org.dorlanor.stextras.config;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.util.List;

/**
 * Synced to clients, whose skill lock screen checks the same costs before sending a request.
 */
@SyncToClient
public class STSkillLockConfig extends ManasConfig {
    /**
     * With the default of 100000 EP, the magicule part comes to 50000.
     */
    @Comment("The EP needed to unlock a locked skill; half of it is also paid in magicule.")
    public double getNeededEPToUnlockSkill = 100000;

    @Comment("The soul grade paid to unlock a locked skill.")
    public int getSoulGradeCostToUnlockSkill = 10;

    /**
     * Each entry is a full namespace:path id.
     */
    @Comment("Skill ids that may be locked.")
    public List<String> validSkillsTOLock = List.of(
            "tensura:sage",
            "stextras:keen_nose",
            "stextras:blacksmith",
            "stextras:imitator");

    @Override
    public String getFileName() {
        // Stored alongside the race configs in the stextras folder.
        return "stextras/skill_lock_config";
    }
}
