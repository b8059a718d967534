/*
 * Decides when a player may prestige and applies it, drawing on Tensura player, race and existence
 * data, this mod's stored essence, soul grade and quests, and per-boss kill statistics.
 * canPrestige combines five checks, and its essence and boss thresholds come from
 * getReincarnationEssenceCost and requiredBossKills, both keyed on the player's reset counter.
 * doPrestige repeats that check, then fires the prestige event, advances race prestige or soul
 * grade, and rerolls quests as configured. resetPlayer and applyPrestigeQuests are separate entry
 * points that clear essence and resync boss kills, or apply required quests for the current
 * counter.
 */
package org.dorlanor.stextras.utils;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;

import java.util.Locale;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3445;
import net.minecraft.class_3468;
import net.minecraft.class_7923;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.quest.assignment.RequiredQuestSelector;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class PrestigeUtils {

    /**
     * Costs for prestige 0 through 20, indexed by prestige; higher prestige is extrapolated from
     * the last entry.
     */
    private static final int[] PRESTIGE_RE_COSTS = {
            500, 625, 775, 900, 1125, 1350, 1675, 2000, 2775, 3525, 4300,
            5525, 6750, 8325, 9925, 11500, 13800, 16100, 18400, 20700, 23000
    };

    /**
     * Read once when the class initializes; every method below uses this same config object.
     */
    public static final STPrestigeConfig CONFIG_PRESTIGE = ConfigRegistry.getConfig(STPrestigeConfig.class);

    /**
     * Negative prestige is charged like 0. Past the table the loop runs prestige - 20 times
     * starting from 23000: prestige 21 gives 23000 * 1.12 = 25760, rounded to 25750, and prestige
     * 22 gives 28840, rounded to 28850.
     */
    public static int getReincarnationEssenceCost(int prestige) {
        if (prestige <= 0) return PRESTIGE_RE_COSTS[0];
        if (prestige < PRESTIGE_RE_COSTS.length) return PRESTIGE_RE_COSTS[prestige];

        // Beyond the table, each prestige costs 12% more, rounded to the nearest 25
        int cost = PRESTIGE_RE_COSTS[PRESTIGE_RE_COSTS.length - 1];
        for (int currentPrestige = PRESTIGE_RE_COSTS.length; currentPrestige <= prestige; currentPrestige++) {
            cost = roundToNearest25(cost * 1.12);
        }
        return cost;
    }

    public static boolean canPrestige(class_3222 player) {
        ITensuraPlayer tensuraPlayerData = TensuraStorages.getPlayerDataFrom(player);
        Races raceData = RaceAPI.getRaceFrom(player);
        IExistence existenceData = TensuraStorages.getExistenceFrom(player);

        // A player without a race is not at max evolution.
        boolean maxEvo = raceData.getRace().map(race -> race.getNextEvolutions(player).isEmpty()).orElse(false);
        boolean awaken = existenceData.isTrueHero() || existenceData.isTrueDemonLord();
        // Both thresholds use the reset counter as the prestige level.
        boolean enoughRe = STExtarsStorage.Player.getReincarnationEssence(player) >= getReincarnationEssenceCost(tensuraPlayerData.getResetCounter());
        boolean boss = getBossKillCount(player) >= requiredBossKills(tensuraPlayerData.getResetCounter());
        // Passes only when no REQUIRED quest is still active.
        boolean quests = STExtarsStorage.Quests.active(player, QuestCategory.REQUIRED).isEmpty();

        // All five values are computed before combining, so every lookup runs even when an earlier
        // check already fails.
        return maxEvo && awaken && enoughRe && boss && quests;
    }

    public static void doPrestige(class_3222 player) {
        // Rechecked here so callers cannot apply a prestige that fails any condition.
        if (!canPrestige(player)) return;

        // The event fires before any of the state changes below.
        STPlayerEvents.firePrestige(player);

        // Soul grade rises by one only when no race prestige was completed for the current race.
        boolean racePrestige = PlayerQuestAssignmentService.tryCompleteRacePrestigeForCurrentRace(player);
        if (!racePrestige) {
            STExtarsStorage.Player.setSoulGrade(player, (STExtarsStorage.Player.getSoulGrade(player) + 1));
        }

        // Unset or unrecognized config values resolve to BOTH.
        switch (resolvePrestigeQuestRerollMode()) {
            case BOTH -> PlayerQuestAssignmentService.rerollPlayerQuestsBoth(player.method_5682(), player);
            case WEEKLY -> PlayerQuestAssignmentService.rerollPlayerQuestsWeekly(player.method_5682(), player);
            case DAILY -> PlayerQuestAssignmentService.rerollPlayerQuestsDaily(player.method_5682(), player);
            case NONE -> {
            }
        }
    }

    /**
     * Clears essence, pushes the current boss kill count to the client and retries race prestige
     * completion; the result of that retry is ignored here.
     */
    public static void resetPlayer(class_3222 player) {
        STExtarsStorage.Player.setReincarnationEssence(player, 0);

        STExtrasBossKillsSync.sendTo(player, getBossKillCount(player));
        PlayerQuestAssignmentService.tryCompleteRacePrestigeForCurrentRace(player);
    }

    public static void applyPrestigeQuests(class_3222 player) {
        int prestige = TensuraStorages.getPlayerDataFrom(player).getResetCounter();
        RequiredQuestSelector.applyRequiredOnCharacterReset(player, prestige);
    }

    /**
     * Ids that do not parse or are not registered are skipped. With repeated kills allowed, kill
     * stats are summed; otherwise each boss counts once, so kills of 3, 0 and 1 give 4 or 2.
     */
    public static int getBossKillCount(class_3222 player) {
        int bossKillCount = 0;
        for (String bossId : CONFIG_PRESTIGE.validBosses) {
            class_2960 rl = class_2960.method_12829(bossId);
            if (rl == null) continue;

            if (!class_7923.field_41177.method_10250(rl)) continue;

            class_1299<?> entityType = class_7923.field_41177.method_10223(rl);
            class_3445<class_1299<?>> stat = class_3468.field_15403.method_14956(entityType);

            int kills = player.method_14248().method_15025(stat);
            if (CONFIG_PRESTIGE.allowRepeatedPrestigeBossKills) {
                bossKillCount += kills;
            } else if (kills > 0) {
                bossKillCount++;
            }
        }
        return bossKillCount;
    }

    /**
     * Repeated mode grows linearly as round(1 + 0.55p), clamped to 1..15: p = 4 gives 3.2, so 3,
     * and p = 26 or more gives 15.
     */
    public static int requiredBossKills(int prestige) {
        if (CONFIG_PRESTIGE.allowRepeatedPrestigeBossKills) {
            int bosses = (int) Math.round(1.0 + 0.55 * prestige);
            return Math.max(1, Math.min(15, bosses));
        }

        // Otherwise the target approaches min(6, configured bosses) exponentially and is 0 only
        // when no bosses are configured.
        int maxBosses = Math.min(6, CONFIG_PRESTIGE.validBosses.size());
        if (maxBosses <= 0) return 0;

        // With 6 bosses, p = 0 gives 0, raised to the floor of 1, and p = 4 gives 6 * (1 - e^-1) =
        // 3.79, rounded up to 4.
        double scale = maxBosses * (1.0 - Math.exp(-0.25 * prestige));
        return Math.min(maxBosses, Math.max(1, (int) Math.ceil(scale)));
    }

    /**
     * Math.round rounds halves up, so 12.5 becomes 25 and 37.4 becomes 25.
     */
    private static int roundToNearest25(double value) {
        return (int) (Math.round(value / 25.0) * 25);
    }

    private static PrestigeQuestRerollMode resolvePrestigeQuestRerollMode() {
        return PrestigeQuestRerollMode.fromConfig(CONFIG_PRESTIGE.prestigeQuestRerollMode);
    }

    private enum PrestigeQuestRerollMode {
        BOTH,
        WEEKLY,
        DAILY,
        NONE;

        /**
         * Trims and upper-cases the value, so " weekly " selects WEEKLY; null, blank or unknown
         * text falls back to BOTH.
         */
        private static PrestigeQuestRerollMode fromConfig(String raw) {
            if (raw == null || raw.isBlank()) return BOTH;
            try {
                return PrestigeQuestRerollMode.valueOf(raw.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ignored) {
                return BOTH;
            }
        }
    }
}
