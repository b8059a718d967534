/*
 * Works out the client-side prestige status from five checks: the race has no further evolutions,
 * the player is a true demon lord or true hero, there is enough reincarnation essence (RE) for the
 * current reset count, enough bosses are killed, and no required quest is still active.
 * computeConditions returns these checks as booleans. prestigeProgress and raceProgress instead
 * add them up as units, and the RE unit counts as a fraction. raceProgress also adds a sixth unit
 * for race-prestige quests. Both bar methods end in toBarState, which turns the 0..1 fraction into
 * pixels and a percent. The class holds no state and reads everything from the shared client
 * storage on each call.
 */
package org.dorlanor.stextras.client.screen.prestige;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;

import java.util.Optional;

import net.minecraft.class_1657;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

public final class STPrestigeProgress {
	/**
	 * fillPixels ranges from 0 to BAR_PIXELS and percent from 0 to 100, because toBarState clamps
	 * the fraction before scaling it.
	 */
	public record BarState(int fillPixels, int percent) {}

	/**
	 * Full bar width in pixels, used by toBarState to scale the fill.
	 */
	private static final int BAR_PIXELS = 92;

	public static boolean[] computeConditions(class_1657 player, Races raceData, IExistence existenceData, ITensuraPlayer tensuraPlayerData) {
		// The index order is set here: 0 is evolution, 1 awakening, 2 RE, 3 bosses and 4 required
		// quests. It matches the order of the terms summed in baseProgressCompletedUnits.
		boolean[] conditions = new boolean[5];
		conditions[0] = isMaxEvolution(player, raceData);
		conditions[1] = isAwakened(existenceData);
		conditions[2] = hasEnoughRe(tensuraPlayerData);
		conditions[3] = hasBossDefeated(tensuraPlayerData);
		conditions[4] = isRequiredQuestCompleted();
		return conditions;
	}

	public static BarState prestigeProgress(class_1657 player, Races raceData, IExistence existenceData, ITensuraPlayer tensuraPlayerData) {
		// There are five equally weighted units. For example, evolved plus awakened plus half the
		// RE gives 2.5 / 5 = 0.5, which is 50% and 46 pixels.
		double progress = baseProgressCompletedUnits(player, raceData, existenceData, tensuraPlayerData) / 5.0;
		return toBarState(progress);
	}

	public static BarState raceProgress(class_1657 player, Races raceData, IExistence existenceData, ITensuraPlayer tensuraPlayerData) {
		int completed = STExtarsStorage.Quests.getClient().completed(QuestCategory.RACE_PRESTIGE).size();
		int active = STExtarsStorage.Quests.getClient().active(QuestCategory.RACE_PRESTIGE).size();
		int total = completed + active;
		// With no race-prestige quests tracked, the quest unit counts as full. For example, 2
		// completed and 3 active gives 2 / 5 = 0.4.
		double questFraction = total <= 0
				? 1.0
				: Math.min(1.0, (double) completed / (double) total);

		// The five base units plus the quest unit, so the divisor is 6.
		double progress = (baseProgressCompletedUnits(player, raceData, existenceData, tensuraPlayerData) + questFraction) / 6.0;
		return toBarState(progress);
	}

	/**
	 * Shows only the largest non-zero unit, truncated. For example, 90061 gives "1D", 3700 gives
	 * "1h" and 75 gives "1m". Zero or negative input gives "0s".
	 */
	public static String formatCountdown(long seconds) {
		if (seconds <= 0L) {
			return "0s";
		}

		long days = seconds / 86400L;
		if (days > 0L) {
			return days + "D";
		}

		long hours = (seconds % 86400L) / 3600L;
		if (hours > 0L) {
			return hours + "h";
		}

		long mins = (seconds % 3600L) / 60L;
		if (mins > 0L) {
			return mins + "m";
		}

		return seconds % 60L + "s";
	}

	private static double baseProgressCompletedUnits(class_1657 player, Races raceData, IExistence existenceData, ITensuraPlayer tensuraPlayerData) {
		int resetCounter = tensuraPlayerData.getResetCounter();
		int reincarnationEssenceCost = PrestigeUtils.getReincarnationEssenceCost(resetCounter);
		int currentRe = STExtarsStorage.Player.getReincarnationEssence();
		// A cost of zero or less counts as fully paid, which avoids dividing by zero. The cap
		// stops surplus RE from counting as more than one unit, so 150 of 100 gives 1.0.
		double reFraction = reincarnationEssenceCost <= 0
				? 1.0
				: Math.min(1.0, (double) currentRe / (double) reincarnationEssenceCost);

		return (isMaxEvolution(player, raceData) ? 1.0 : 0.0)
				+ (isAwakened(existenceData) ? 1.0 : 0.0)
				+ reFraction
				+ (hasBossDefeated(tensuraPlayerData) ? 1.0 : 0.0)
				+ (isRequiredQuestCompleted() ? 1.0 : 0.0);
	}

	private static boolean isMaxEvolution(class_1657 player, Races raceData) {
		Optional<ManasRaceInstance> raceOptional = raceData.getRace();
		if (raceOptional.isEmpty()) {
			return false;
		}

		// No race at all counts as not maxed. Otherwise the race counts as maxed only when it
		// offers this player no next evolutions.
		return raceOptional.get().getNextEvolutions(player).isEmpty();
	}

	private static boolean isAwakened(IExistence existenceData) {
		return existenceData.isTrueDemonLord() || existenceData.isTrueHero();
	}

	private static boolean hasEnoughRe(ITensuraPlayer tensuraPlayerData) {
		int resetCounter = tensuraPlayerData.getResetCounter();
		int reincarnationEssenceCost = PrestigeUtils.getReincarnationEssenceCost(resetCounter);
		// Uses the same cost as baseProgressCompletedUnits, but as a pass/fail test rather than a
		// fraction.
		return STExtarsStorage.Player.getReincarnationEssence() >= reincarnationEssenceCost;
	}

	private static boolean hasBossDefeated(ITensuraPlayer tensuraPlayerData) {
		int defeatedBosses = STExtarsStorage.Client.bossKills();
		int requiredBosses = PrestigeUtils.requiredBossKills(tensuraPlayerData.getResetCounter());
		return defeatedBosses >= requiredBosses;
	}

	private static boolean isRequiredQuestCompleted() {
		// This is also true when no required quests were ever assigned, because the check only
		// looks for active ones.
		return STExtarsStorage.Quests.getClient().active(QuestCategory.REQUIRED).isEmpty();
	}

	private static STPrestigeProgress.BarState toBarState(double progress) {
		// Values outside 0..1 are clamped before both roundings, so an over-full sum cannot
		// overflow the bar.
		double clamped = Math.max(0.0, Math.min(1.0, progress));
		int percent = (int) Math.round(clamped * 100.0);
		int fillPixels = (int) Math.round(clamped * (double) BAR_PIXELS);
		return new BarState(fillPixels, percent);
	}

	private STPrestigeProgress() {}
}
