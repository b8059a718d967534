/*
 * Holds the prestige and quest settings for ManasCore's config system under the file name returned
 * by getFileName, and it is marked @SyncToClient. The fields cover which boss kills count for
 * prestige, how quest RE rewards scale with prestige for each quest kind, how quests are assigned
 * and prioritised, how soul grade levels are computed, and when schedules reroll on prestige.
 */
package org.dorlanor.stextras.config;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.util.List;

@SyncToClient
public class STPrestigeConfig extends ManasConfig {
    /**
     * Each entry is a namespaced entity id in the namespace:path form.
     */
    @Comment("List of valid bosses that count to your required boss kills.")
    public List<String> validBosses = List.of(
	      "tensura:charybdis",
	      "tensura:elemental_colossus",
	        "tensura:hinata_sakaguchi",
	        "tensura:orc_lord",
	        "tensura:shizu",
	         "tensura:supermassive_slime");

    /**
     * The default is true, so by default a single boss type can satisfy several required kills.
     */
    @Comment("If true, the same boss can be killed repeatedly for prestige boss requirements. If false, each configured boss only counts once.")
    public boolean allowRepeatedPrestigeBossKills = true;

    @Comment("Should the QuestDefinition messages use small caps.")
    public boolean questsUseSmallCaps = true;

    @Comment("Should the quests RE rewards boost based on the players prestige.")
    public boolean questREBoost = true;

    /**
     * The amount is stored as a double set to .05, and it only matters while questREBoost is true.
     */
    @Comment("The percentage that the RE rewards will boost based on the players prestige.")
    public double questREBoostAmount = .05;

    /**
     * The four per-kind flags below default to true for daily and weekly quests, and to false for
     * required and repeatable ones.
     */
    @Comment("If true, daily quest RE rewards scale with prestige.")
    public boolean questREBoostDaily = true;

    @Comment("If true, weekly quest RE rewards scale with prestige.")
    public boolean questREBoostWeekly = true;

    @Comment("If true, required quest RE rewards scale with prestige.")
    public boolean questREBoostRequired = false;

    @Comment("If true, repeatable quest RE rewards scale with prestige.")
    public boolean questREBoostRepeatable = false;

    @Comment("If true, quests that are similor be skipped until a different quest can be assigned.")
    public boolean skipDupe = true;

    @Comment("If true, matching daily, weekly, required, and race prestige quests take priority over repeatable quests for the same progression event.")
    public boolean questPriority = true;

    @Comment("If true, race prestige quests are applied as soon as the player reaches max evolution")
    public boolean ImmediateRaceQuests = false;

    @Comment("If true, use the configured soul grade thresholds below instead of auto-splitting the total race prestige soul grade into 6 levels.")
    public boolean overrideSoulGradeLevels = false;

    /**
     * This value is added only in the automatic path. When overrideSoulGradeLevels is true,
     * soulGradeLevelThresholds is used instead.
     */
    @Comment("Additional soul grade added to the auto-calculated total when overrideSoulGradeLevels is false.")
    public int additionalSoulGradeForAutoLevels = 0;

    /**
     * The list has six entries, one per level from 1 to 6, rising in steps of 20 from 20 to 120.
     */
    @Comment("Soul grade needed for levels 1 through 6 when overrideSoulGradeLevels is true.")
    public List<Integer> soulGradeLevelThresholds = List.of(20, 40, 60, 80, 100, 120);

    @Comment("Race ids to disable from race prestige entirely. Disabled races are excluded from race prestige quests, race lists, and auto-calculated soul grade totals. Example: stextras:divine_fox")
    public List<String> disabledRacePrestigeRaces = List.of();

    @Comment("Which quest schedules reroll when a player prestiges. Valid values: BOTH, WEEKLY, DAILY, NONE.")
    public String prestigeQuestRerollMode = "NONE";

    @Override
    public String getFileName() {
        // The returned name includes a "stextras/" folder segment in front of the file name.
        return "stextras/prestige_config";
    }
}
