/*
 * Registers each of the mod's config classes with ManasCore's ConfigRegistry: prestige and skill
 * lock, three skill configs, and three race configs. Each registration uses a fresh instance, in
 * the order written here.
 */
package org.dorlanor.stextras.config;

import io.github.manasmods.manascore.config.ConfigRegistry;

import org.dorlanor.stextras.config.ability.skill.STExtrasExtraSkillConfig;
import org.dorlanor.stextras.config.ability.skill.STExtrasIntrinsicSkillConfig;
import org.dorlanor.stextras.config.ability.skill.STExtrasUniqueSkillConfig;
import org.dorlanor.stextras.config.race.KoboldConfig;
import org.dorlanor.stextras.config.race.MysticFoxConfig;
import org.dorlanor.stextras.config.race.WispfolkConfig;

public class STExtarsConfigs {
    public static void init(){
        ConfigRegistry.registerConfig(new STPrestigeConfig());
        ConfigRegistry.registerConfig(new STSkillLockConfig());
        ConfigRegistry.registerConfig(new STExtrasIntrinsicSkillConfig());
        ConfigRegistry.registerConfig(new STExtrasExtraSkillConfig());
        ConfigRegistry.registerConfig(new STExtrasUniqueSkillConfig());

        //Races
        ConfigRegistry.registerConfig(new KoboldConfig());
        ConfigRegistry.registerConfig(new MysticFoxConfig());
        ConfigRegistry.registerConfig(new WispfolkConfig());
    }
}
