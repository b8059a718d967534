/*
 * Turns quest definitions and ids into plain strings and styled text components for the prestige
 * screen. Target names come from the quest's types, or else its mob category. formatTypeName
 * cleans these names, and createQuestDescription builds a sentence from them, using pluralize and,
 * for farming, stageRequirementSuffix. buildQuestTooltip puts the description, rarity color, type
 * summary, progress and rewards into one component. buildRaceTooltip lists a race's quests with
 * completion marks. trimToWidthScaled shortens text to fit a pixel width at a given draw scale.
 * The class holds no state.
 */
package org.dorlanor.stextras.client.screen.prestige;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_5250;

import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.storage.STExtarsStorage;

public final class STPrestigeQuestFormatter {
	public static String prettyRaceName(class_2960 id) {
		return formatTypeName(id.method_12832());
	}

	/**
	 * A null rarity falls back to white, the same color as NOVICE.
	 */
	public static int colorForRarity(QuestRarity rarity) {
		if (rarity == null) {
			return 0xFFFFFF;
		}

		return switch (rarity) {
			case NOVICE -> 0xFFFFFF;
			case ADEPT -> 0x55FF55;
			case INTERMEDIATE -> 0x5555FF;
			case EXPERT -> 0xAA00AA;
			case MASTER -> 0xFFAA00;
		};
	}

	public static String trimToWidthScaled(class_327 font, String text, int pxMax, float scale) {
		// Converts the pixel limit into unscaled font width by dividing by the scale, with the
		// scale floored at 0.001 so zero or negative values cannot divide by zero. For example,
		// 100 px at scale 0.5 allows 200 units.
		int maxWidth = (int) Math.floor(pxMax / Math.max(0.001f, scale));
		if (font.method_1727(text) <= maxWidth) {
			return text;
		}

		String ellipsis = "...";
		int ellipsisWidth = font.method_1727(ellipsis);
		int currentWidth = 0;
		StringBuilder builder = new StringBuilder();

		// Adds characters while their summed single-character widths plus the ellipsis still fit,
		// and stops at the first one that does not. If even the ellipsis alone is too wide, the
		// result is just "...".
		for (int i = 0; i < text.length(); i++) {
			int charWidth = font.method_1727(String.valueOf(text.charAt(i)));
			if (currentWidth + charWidth + ellipsisWidth > maxWidth) {
				break;
			}

			builder.append(text.charAt(i));
			currentWidth += charWidth;
		}

		builder.append(ellipsis);
		return builder.toString();
	}

	public static String createQuestDescription(QuestDefinition quest, boolean shiftDown) {
		String name = quest.name != null ? quest.name : "Unknown quest";
		List<String> formattedTypes = quest.types.stream().map(rl -> formatTypeName(rl.method_12832())).toList();

		String type;
		// No types falls back to the mob category, or "Any" when there is none. One type uses its
		// name. Several types use the placeholder "valid options", which the branch below extends.
		if (formattedTypes.isEmpty()) {
			type = quest.mobCategory != null ? formatTypeName(quest.mobCategory.name()) : "Any";
		} else if (formattedTypes.size() == 1) {
			type = formattedTypes.get(0);
		} else {
			type = "valid options";
		}

		// With shift held, a bulleted list of every option follows the placeholder. Otherwise a
		// hint to press shift is shown. pluralize recognises both texts and leaves them unchanged.
		if (formattedTypes.size() > 1) {
			if (shiftDown) {
				String extra = "\n\nValid options:\n";
				for (String line : formattedTypes) {
					extra += " - " + line + "\n";
				}

				type += extra.stripTrailing();
			} else {
				type += "\n\n[Shift to see valid options]";
			}
		}

		// A zero or negative amount is shown as 1, so the sentence always names a positive count.
		int amount = Math.max(quest.amount, 1);
		// The MASTER and NAME sentences omit the amount. Creators without a case here fall back to
		// quoting the quest name.
		return switch (quest.creator) {
			case MASTER -> String.format("You have to master %s.", type);
			case KILL -> String.format("You have to kill %d %s.", amount, pluralize(type, amount));
			case COOK -> String.format("You have to cook %d %s.", amount, pluralize(type, amount));
			case BREED -> String.format("You have to breed %d %s.", amount, pluralize(type, amount));
			case CRAFT -> String.format("You have to craft %d %s.", amount, pluralize(type, amount));
			case MINE -> String.format("You have to mine %d %s.", amount, pluralize(type, amount));
			// Only farming sentences get the growth-stage condition.
			case FARM -> String.format("You have to farm %d %s%s.", amount, pluralize(type, amount), stageRequirementSuffix(quest));
			case NAME -> String.format("You have to name %s.", type);
			case SMITH_MINECRAFT -> String.format("You have to minecraft smith %d %s.", amount, pluralize(type, amount));
			case SMITH_TENSURA -> String.format("You have to tensura smith %d %s.", amount, pluralize(type, amount));
			case SPIRITUAL_DAMAGE -> String.format("You have to deal %d spiritual damage to %s.", amount, pluralize(type, amount));
			case TRADE -> String.format("You have to obtain %d %s from trading with a villager.", amount, pluralize(type, amount));
			case CONSUME -> String.format("You have to consume %d %s.", amount, pluralize(type, amount));
			case MASTER_TYPE, MASTER_TYPE_MAGIC, MASTER_SUBTYPE_MAGIC -> String.format("You have to master %d %s.", amount, pluralize(type, amount));
			default -> String.format("Complete the quest: %s.", name);
		};
	}

	public static String formatRewards(QuestDefinition quest, int resetCounter) {
		// Prints RE through GetREBoosted with the reset counter and category, and prints XP as
		// stored. Each part appears only when it is present and positive, so rewards with neither
		// give an empty string rather than "None".
		if (quest.rewards == null || quest.rewards.isEmpty()) {
			return "None";
		}

		List<String> parts = new ArrayList<>();
		if (quest.rewards.re != null && quest.rewards.re > 0) {
			parts.add("RE " + STExtarsStorage.Player.GetREBoosted(resetCounter, quest.rewards.re, quest.category));
		}

		if (quest.rewards.xp != null && quest.rewards.xp > 0) {
			parts.add("XP " + quest.rewards.xp);
		}

		return String.join("\n", parts);
	}

	public static String typeSummary(QuestDefinition quest) {
		if (!quest.types.isEmpty()) {
			// More than two types collapse to "Various". One or two are listed with a comma
			// between them.
			if (quest.types.size() > 2) {
				return "Various";
			}

			return quest.types.stream()
					.map(rl -> formatTypeName(rl.method_12832()))
					.collect(Collectors.joining(", "));
		}

		if (quest.mobCategory != null) {
			return formatTypeName(quest.mobCategory.name());
		}

		return "-";
	}

	public static class_5250 buildQuestTooltip(
			QuestDefinition quest,
			class_2960 id,
			boolean completed,
			int progress,
			int amount,
			boolean showProgress,
			String progressTextOverride,
			int resetCounter,
			boolean shiftDown
	) {
		String questName = quest.name != null ? quest.name : id.toString();
		String description = createQuestDescription(quest, shiftDown);
		String rarity = quest.rarity != null ? quest.rarity.name() : "-";
		int rarityColor = colorForRarity(quest.rarity);
		// The progress text comes from the first of these that applies: the override, then
		// "Completed", then progress/amount when showProgress is set, then "0/1".
		String progressText = progressTextOverride != null
				? progressTextOverride
				: completed
				? "Completed"
				: showProgress
				? progress + "/" + amount
				: "0/1";

		String rewardText = formatRewards(quest, resetCounter);

		// The tooltip is built by appending colored literal pieces in display order. The labels
		// are gray and each value has its own color.
		class_5250 tooltip = class_2561.method_43470("");
		tooltip.method_10852(class_2561.method_43470(questName).method_54663(0xFFAA00));
		tooltip.method_10852(class_2561.method_43470("\n" + description + "\n").method_54663(0xAAAAAA));
		tooltip.method_10852(class_2561.method_43470("\nRarity: ").method_54663(0xAAAAAA)).method_10852(class_2561.method_43470(rarity).method_54663(rarityColor));
		tooltip.method_10852(class_2561.method_43470("\nType: ").method_54663(0xAAAAAA)).method_10852(class_2561.method_43470(typeSummary(quest)).method_54663(0xFFFFFF));
		tooltip.method_10852(class_2561.method_43470("\nProgress: ").method_54663(0xAAAAAA)).method_10852(class_2561.method_43470(progressText).method_54663(0x55FF55));
		tooltip.method_10852(class_2561.method_43470("\n\nRewards:\n").method_54663(0xFFAA00)).method_10852(class_2561.method_43470(rewardText).method_54663(0xFFFF55));
		return tooltip;
	}

	public static class_5250 buildRaceTooltip(class_2960 raceId, boolean completed, List<QuestDefinition> raceQuests, Set<class_2960> completedRaceQuestIds) {
		class_5250 tooltip = class_2561.method_43470("")
				.method_10852(class_2561.method_43470(completed ? "Completed" : "In progress").method_54663(completed ? 0x55FF55 : 0xFFFF55))
				.method_10852(class_2561.method_43470("\n"))
				.method_10852(class_2561.method_43470("Race: ").method_54663(0xAAAAAA))
				.method_10852(class_2561.method_43470(raceId.method_12832().replace("_", " ")).method_54663(0xFFFFFF))
				.method_10852(class_2561.method_43470("\n\n"));

		// Each quest is marked with a check when its id is in the completed set and a circle
		// otherwise. A missing name falls back to the id path with underscores turned into spaces.
		// The early return means the "No quests found" line appears only for an empty list.
		if (!raceQuests.isEmpty()) {
			tooltip.method_10852(class_2561.method_43470("Race Quests:\n").method_54663(0xFFAA00));
			for (QuestDefinition quest : raceQuests) {
				boolean questCompleted = completedRaceQuestIds.contains(quest.id);
				String questName = quest.name != null ? quest.name : quest.id.method_12832().replace("_", " ");
				tooltip.method_10852(class_2561.method_43470(questCompleted ? "\u2713 " : "\u25CB ").method_54663(questCompleted ? 0x55FF55 : 0xAAAAAA))
						.method_10852(class_2561.method_43470(questName).method_54663(0xFFFFFF))
						.method_10852(class_2561.method_43470("\n"));
			}

			return tooltip;
		}

		tooltip.method_10852(class_2561.method_43470("No quests found for this race").method_54663(0xAAAAAA));
		return tooltip;
	}

	/**
	 * Drops any text before a colon, splits on underscores, uppercases each word's first letter,
	 * and joins the words with spaces. For example, "minecraft:iron_ore" becomes "Iron Ore". The
	 * rest of each word keeps its case, and empty pieces from doubled underscores are skipped.
	 */
	private static String formatTypeName(String rawType) {
		if (rawType == null || rawType.isEmpty()) {
			return "Unknown";
		}

		String[] parts = rawType.split(":");
		String path = parts.length > 1 ? parts[1] : parts[0];
		String[] words = path.split("_");
		StringBuilder builder = new StringBuilder();
		for (String word : words) {
			if (!word.isEmpty()) {
				builder.append(Character.toUpperCase(word.charAt(0)))
						.append(word.substring(1))
						.append(" ");
			}
		}

		return builder.toString().trim();
	}

	/**
	 * Only an amount of exactly 1 stays singular. Otherwise the marked option texts and words
	 * already ending in "s" are kept as they are, so "Iron Ore" with amount 3 becomes "Iron Ores".
	 */
	private static String pluralize(String word, int amount) {
		if (amount == 1) {
			return word;
		}

		if (word.contains("Valid options:") || word.contains("[Shift to see valid options]")) {
			return word;
		}

		if (word.endsWith("s")) {
			return word;
		}

		return word + "s";
	}

	/**
	 * A negative stage means no bound. For example, min 2 and max 2 give " at stage 2", min 1 and
	 * max 3 give " between stages 1 and 3", and no bounds at all give " when fully grown".
	 */
	private static String stageRequirementSuffix(QuestDefinition quest) {
		if (quest == null) {
			return "";
		}

		if (quest.minStage >= 0 && quest.maxStage >= 0 && quest.minStage == quest.maxStage) {
			return " at stage " + quest.minStage;
		}

		if (quest.minStage >= 0 && quest.maxStage >= 0) {
			return " between stages " + quest.minStage + " and " + quest.maxStage;
		}

		if (quest.minStage >= 0) {
			return " from stage " + quest.minStage + " onward";
		}

		if (quest.maxStage >= 0) {
			return " up to stage " + quest.maxStage;
		}

		return " when fully grown";
	}

	private STPrestigeQuestFormatter() {}
}
