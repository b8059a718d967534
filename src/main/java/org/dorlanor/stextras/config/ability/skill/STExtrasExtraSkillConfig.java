/*
 * Holds the tunable numbers for the Keen Nose extra skill as public fields in a nested sub-config,
 * reached through the outer config's KeenNose field. The outer class only adds the path string and
 * the @SyncToClient marker.
 */
package org.dorlanor.stextras.config.ability.skill;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

@SyncToClient
public class STExtrasExtraSkillConfig extends ManasConfig {

    public STExtrasExtraSkillConfig.KeenNose KeenNose = new STExtrasExtraSkillConfig.KeenNose();

    @Override
    public String getFileName() {
        // This is a slash-separated path with no extension. The intrinsic and unique skill configs
        // use sibling names in the same folder.
        return "stextras/ability/skill/extra_config";
    }

    public static class KeenNose extends ManasSubConfig {
        @Comment("The duration that you can hold the skill in seconds.")
        public int hold_duration = 10;

        @Comment("The duration that you can hold the skill in seconds if mastered.")
        public int hold_duration_mastered = 15;

        @Comment("The cooldown in seconds.")
        public int cooldown = 60;

        @Comment("The cooldown in seconds when the skill is mastered.")
        public int cooldownMastered = 30;

        @Comment("The magicule cost per second.")
        public double magicule_cost = 15;
    }
}
