/*
 * Holds the Blacksmith intrinsic skill's two cooldowns in a nested sub-config under a sibling
 * path. Unlike the extra and unique skill configs, this class has no @SyncToClient marker.
 */
package org.dorlanor.stextras.config.ability.skill;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

public class STExtrasIntrinsicSkillConfig extends ManasConfig {

    /**
     * The field is initialised at construction, so it is never null on a new instance.
     */
    public STExtrasIntrinsicSkillConfig.Blacksmith Blacksmith = new STExtrasIntrinsicSkillConfig.Blacksmith();

    @Override
    public String getFileName() {
        return "stextras/ability/skill/intrinsic_config";
    }

    public static class Blacksmith extends ManasSubConfig {
        @Comment("The cooldown in seconds.")
        public int cooldown = 60;

        @Comment("The cooldown in seconds when the skill is mastered.")
        public int cooldownMastered = 30;
    }

}
