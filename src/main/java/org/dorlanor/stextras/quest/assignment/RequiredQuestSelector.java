/*
 * Picks the REQUIRED quests for a prestige level and installs them when a character is reset. The
 * reset path builds a seeded generator, gathers blocking signatures from the player's quest store
 * and calls the selector. The selector groups REQUIRED definitions by prestige, takes its count
 * from questCountForPrestige and its per-rarity weights from rarityWeightsForPrestige, then draws
 * rarities with weightedRandomRarity until the count is met or candidates run out. One generator
 * feeds every draw, so for a given registry the seed fixes the result.
 */
package org.dorlanor.stextras.quest.assignment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/** Utility for selecting required quests for a given prestige. */
public final class RequiredQuestSelector {

    public static List<class_2960> selectRequiredForPrestige(int prestige, class_5819 rng) {
        return selectRequiredForPrestige(prestige, rng, Set.of());
    }

    public static List<class_2960> selectRequiredForPrestige(int prestige, class_5819 rng, Set<String> blockedSignatures) {
        Map<Integer, List<QuestDefinition>> byPrestige = QuestRegistry.INSTANCE.byCategory(QuestCategory.REQUIRED).stream()
                .collect(Collectors.groupingBy(d -> d.prestige));

        List<QuestDefinition> pool = byPrestige.getOrDefault(prestige, List.of());
        if (pool.isEmpty()) {
            // With no quests at the exact level, the closest level that has quests is used, and
            // ties go to the lower level: asking for 4 when only 2 and 6 exist gives both a
            // distance of 2, and thenComparingInt picks 2.
            Optional<Integer> nearest = byPrestige.keySet().stream()
                    .min(Comparator.comparingInt((Integer p) -> Math.abs(p - prestige))
                            .thenComparingInt(p -> p));
            pool = nearest.map(byPrestige::get).orElse(List.of());
        }
        if (pool.isEmpty()) {
            return List.of();
        }

        // Every rarity starts with an empty list, so the computeIfAbsent below only fetches and a
        // lookup by any rarity never misses.
        Map<QuestRarity, List<QuestDefinition>> byRarity = new EnumMap<>(QuestRarity.class);
        for (QuestRarity rarity : QuestRarity.values()) {
            byRarity.put(rarity, new ArrayList<>());
        }
        for (QuestDefinition definition : pool) {
            byRarity.computeIfAbsent(definition.rarity, ignored -> new ArrayList<>()).add(definition);
        }

        // The count follows the requested prestige, not the nearest level used for the pool, and
        // is at least 1.
        int totalCount = Math.max(1, questCountForPrestige(prestige));
        Map<QuestRarity, Integer> baseWeights = rarityWeightsForPrestige(prestige, rng);
        List<class_2960> selected = new ArrayList<>();
        Set<class_2960> used = new HashSet<>();
        // With dupe-skipping on, the caller's signatures are copied, so adding picks leaves the
        // caller's set untouched.
        Set<String> usedSignatures = QuestDuplicateSignatures.shouldSkipDupes() ? new HashSet<>(blockedSignatures) : Set.of();

        for (int i = 0; i < totalCount; i++) {
            Map<QuestRarity, Integer> liveWeights = new EnumMap<>(QuestRarity.class);
            int weightSum = 0;
            for (Map.Entry<QuestRarity, Integer> entry : baseWeights.entrySet()) {
                List<QuestDefinition> remaining = byRarity.getOrDefault(entry.getKey(), List.of()).stream()
                        .filter(d -> !used.contains(d.id))
                        .filter(d -> !QuestDuplicateSignatures.isBlocked(d, usedSignatures))
                        .toList();
                // A rarity joins this draw only if its weight is positive and it still has an
                // unused, unblocked quest, so the roll never lands on an empty rarity.
                if (entry.getValue() > 0 && !remaining.isEmpty()) {
                    liveWeights.put(entry.getKey(), entry.getValue());
                    weightSum += entry.getValue();
                }
            }

            QuestDefinition chosen = null;
            if (weightSum > 0) {
                QuestRarity rarity = weightedRandomRarity(rng, liveWeights);
                List<QuestDefinition> bucket = byRarity.getOrDefault(rarity, List.of()).stream()
                        .filter(d -> !used.contains(d.id))
                        .filter(d -> !QuestDuplicateSignatures.isBlocked(d, usedSignatures))
                        .toList();
                if (!bucket.isEmpty()) {
                    chosen = bucket.get(rng.method_43048(bucket.size()));
                }
            }
            // When no weighted rarity has candidates, for example because every remaining quest
            // sits in a rarity whose weight was truncated to 0, the pick is made uniformly from
            // the whole pool.
            if (chosen == null) {
                List<QuestDefinition> fallback = pool.stream()
                        .filter(d -> !used.contains(d.id))
                        .filter(d -> !QuestDuplicateSignatures.isBlocked(d, usedSignatures))
                        .toList();
                if (fallback.isEmpty()) {
                    break;
                }
                chosen = fallback.get(rng.method_43048(fallback.size()));
            }

            used.add(chosen.id);
            QuestDuplicateSignatures.addSignature(usedSignatures, chosen);
            selected.add(chosen.id);
        }

        return selected;
    }

    public static void applyRequiredOnCharacterReset(class_3222 player, int prestige) {
        // The salt mixes prestige with the current epoch second, so resets at different seconds
        // draw differently, while two resets at the same prestige within one second get the same
        // seed.
        class_5819 rng = class_5819.method_43049(seedFor(player.field_13995, (prestige * 31L) ^ Instant.now().getEpochSecond()));
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // Signatures are gathered before REQUIRED is cleared, with REQUIRED passed in the same way
        // the scheduled service passes the categories it is about to replace.
        Set<String> blockedSignatures = QuestDuplicateSignatures.collectActiveSignatures(store, QuestCategory.REQUIRED);
        List<class_2960> chosen = selectRequiredForPrestige(prestige, rng, blockedSignatures);
        store.clearCategory(QuestCategory.REQUIRED);
        for (class_2960 id : chosen) {
            store.addActive(id);
        }
    }

    /**
     * XORs worldSeed with the salt times a fixed odd constant; the long multiplication wraps, and
     * a salt of 0 returns worldSeed unchanged.
     */
    private static long seedFor(MinecraftServer server, long salt) {
        long worldSeed = server.method_30002().method_8412();
        return worldSeed ^ (salt * 0x9E3779B97F4A7C15L);
    }

	/**
	 * Walks the map in iteration order, which is enum declaration order for an EnumMap, until the
	 * roll falls below the running sum. With NOVICE 20, ADEPT 50 and INTERMEDIATE 30, a roll of 25
	 * passes 20 and stops at 70, giving ADEPT. A non-positive total gives NOVICE.
	 */
	public static QuestRarity weightedRandomRarity(class_5819 rng, Map<QuestRarity, Integer> weights) {
        int total = weights.values().stream().mapToInt(Integer::intValue).sum();
        if (total <= 0) return QuestRarity.NOVICE;
        int roll = rng.method_43048(total);
        int cumulative = 0;
        for (Map.Entry<QuestRarity, Integer> entry : weights.entrySet()) {
            cumulative += entry.getValue();
            if (roll < cumulative) {
                return entry.getKey();
            }
        }
        return QuestRarity.NOVICE;
    }

    /**
     * The share log(p + 1) / log(p + 20) rises quickly and then flattens, so the count approaches
     * 6: prestige 1 gives 1 + 5 × 0.228 = 2.14, so 2; prestige 5 gives 3.78, so 4; prestige 10
     * gives 4.53, so 5.
     */
    public static int questCountForPrestige(int prestige) {
		final double min = 1.0, max = 6.0;
		if (prestige <= 0) return 1;
		double growth = Math.log(prestige + 1) / Math.log(prestige + 20);
		double value = min + (max - min) * growth;
		return (int) Math.round(Math.min(value, max));
	}

    /**
     * Each prestige band shifts weight upward: up to 3 splits NOVICE and ADEPT, 4 to 7 adds
     * INTERMEDIATE, 8 to 10 adds EXPERT, and above 10 MASTER grows by 5 per level. Prestige 5
     * gives NOVICE 8, ADEPT 50 and INTERMEDIATE 30 before variance.
     */
    public static Map<QuestRarity, Integer> rarityWeightsForPrestige(int prestige, class_5819 rng) {
        // Returns a weighted map based on prestige level
        Map<QuestRarity, Integer> weights = new java.util.EnumMap<>(QuestRarity.class);
        double novice = 0, adept = 0, intermediate = 0, expert = 0, master = 0;
        if (prestige <= 3) {
            novice = 70 - prestige * 10;
            adept = 30 + prestige * 10;
        } else if (prestige <= 7) {
            adept = Math.max(0, 60 - (prestige - 4) * 10);
            intermediate = (prestige - 3) * 15;
            novice = Math.max(0, 10 - (prestige - 4) * 2);
        } else if (prestige <= 10) {
            intermediate = Math.max(0, 70 - (prestige - 8) * 15);
            expert = (prestige - 7) * 15;
            adept = Math.max(0, 10 - (prestige - 8) * 3);
        } else {
            expert = Math.max(0, 60 - (prestige - 10) * 5);
            master = Math.min(100, (prestige - 9) * 5);
            intermediate = Math.max(0, 20 - (prestige - 10) * 2);
        }
        // Add small random variance to all weights
        double variance = 0.05; // 5% variance
        novice *= 1.0 + (rng.method_43058() * 2 - 1) * variance;
        adept *= 1.0 + (rng.method_43058() * 2 - 1) * variance;
        intermediate *= 1.0 + (rng.method_43058() * 2 - 1) * variance;
        expert *= 1.0 + (rng.method_43058() * 2 - 1) * variance;
        master *= 1.0 + (rng.method_43058() * 2 - 1) * variance;
        // Normalize to 100
        double total = novice + adept + intermediate + expert + master;
        if (total <= 0) total = 1;
        // Each share is truncated, so the five values can total slightly under 100: prestige 5
        // without variance gives 9, 56 and 34, which sum to 99.
        weights.put(QuestRarity.NOVICE, (int)(novice / total * 100));
        weights.put(QuestRarity.ADEPT, (int)(adept / total * 100));
        weights.put(QuestRarity.INTERMEDIATE, (int)(intermediate / total * 100));
        weights.put(QuestRarity.EXPERT, (int)(expert / total * 100));
        weights.put(QuestRarity.MASTER, (int)(master / total * 100));
        return weights;
    }

    private RequiredQuestSelector() {}
}
