/*
 * Assigns each player's DAILY and WEEKLY quests from the server-wide schedule in
 * QuestScheduleSavedData. Each draw is seeded from worldSeed, the schedule's code and nonce, both
 * halves of the id from method_5667 and a per-player reroll salt, so reapplying the same schedule
 * reproduces the same picks until a salt is bumped. Weekly quests are chosen before daily ones,
 * and their signatures join the blocked set, so with dupe-skipping on a daily pick cannot share a
 * weekly pick's signature. The player's SoulGrade level sets the chance of one extra quest and the
 * rarity weights.
 */
package org.dorlanor.stextras.quest.assignment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.schedule.QuestSchedule;
import org.dorlanor.stextras.quest.schedule.QuestScheduleSavedData;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/**
 * All three tables are indexed by the same clamped soul level, so BONUS_QUEST_PERCENT and both
 * weight tables must keep the same number of rows (7), and each weight row needs one entry per
 * RARITIES_ORDER element.
 */
public final class ScheduledQuestAssignmentService {
    // Bonus percentage per SoulGrade tier (index = soul level index)
    private static final int[] BONUS_QUEST_PERCENT = {0, 3, 7, 12, 18, 28, 40};

    // Rarity order used for weighting (index maps to this enum order)
    private static final org.dorlanor.stextras.quest.definition.QuestRarity[] RARITIES_ORDER =
            { org.dorlanor.stextras.quest.definition.QuestRarity.NOVICE,
              org.dorlanor.stextras.quest.definition.QuestRarity.ADEPT,
              org.dorlanor.stextras.quest.definition.QuestRarity.INTERMEDIATE,
              org.dorlanor.stextras.quest.definition.QuestRarity.EXPERT,
              org.dorlanor.stextras.quest.definition.QuestRarity.MASTER };

    // Baseline weights per soul level (sum ~100). Values are rarity weights in RARITIES_ORDER order.
    private static final int[][] DAILY_RARITY_WEIGHTS = {
        {30,30,25,10,5},
        {28,30,27,10,5},
        {26,28,29,12,5},
        {24,26,31,14,5},
        {22,24,33,16,6},
        {20,22,35,17,6},
        {18,20,37,18,7}
    };
    private static final int[][] WEEKLY_RARITY_WEIGHTS = {
        {20,25,30,20,5},
        {18,25,32,20,5},
        {16,23,34,22,5},
        {14,21,36,24,5},
        {12,19,38,25,6},
        {10,17,40,26,6},
        { 8,15,42,27,8}
    };

    /**
     * Brings daily and weekly quests in line with the current schedule. With freshReroll false,
     * quests present in both the old and new sets keep their progress. Signatures are collected
     * with DAILY and WEEKLY passed in, because both categories are about to be replaced.
     */
    public static void applyCurrentToPlayer(MinecraftServer server, class_3222 player, boolean freshReroll) {
        QuestSchedule schedule = QuestScheduleSavedData.get(server).schedule();
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        Set<String> blockedSignatures = QuestDuplicateSignatures.collectActiveSignatures(
            store, QuestCategory.DAILY, QuestCategory.WEEKLY);
        Set<class_2960> desiredWeekly = chooseForPlayer(server, player, QuestCategory.WEEKLY, schedule.weeklyCode, schedule.weeklyNonce,
            Math.max(0, schedule.weeklyCount), blockedSignatures);
        QuestDuplicateSignatures.addSignatures(blockedSignatures, desiredWeekly);
        Set<class_2960> desiredDaily = chooseForPlayer(server, player, QuestCategory.DAILY, schedule.dailyCode, schedule.dailyNonce,
            Math.max(0, schedule.dailyCount), blockedSignatures);
        applySetForCategory(player, QuestCategory.DAILY, desiredDaily, freshReroll);
        applySetForCategory(player, QuestCategory.WEEKLY, desiredWeekly, freshReroll);
        store.setLastApplied(schedule.dailyCode, schedule.weeklyCode, schedule.dailyNonce, schedule.weeklyNonce);
    }

    public static void rerollPlayerQuestsDaily(MinecraftServer server, class_3222 player) {
        rerollPlayerQuests(server, player, true, false);
    }

    public static void rerollPlayerQuestsWeekly(MinecraftServer server, class_3222 player) {
        rerollPlayerQuests(server, player, false, true);
    }

    public static void rerollPlayerQuestsBoth(MinecraftServer server, class_3222 player) {
        rerollPlayerQuests(server, player, true, true);
    }

    /**
     * Bumps the reroll salt of each chosen category before drawing, which changes the seed in
     * chooseForPlayer and yields a new set for the same schedule; with both flags false nothing
     * changes.
     */
    public static void rerollPlayerQuests(MinecraftServer server, class_3222 player, boolean rerollDaily, boolean rerollWeekly) {
        if (!rerollDaily && !rerollWeekly) {
            return;
        }
        QuestSchedule schedule = QuestScheduleSavedData.get(server).schedule();
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // Only categories not being rerolled, apart from REPEATABLE, supply blocking signatures,
        // so new picks avoid quests active elsewhere but may repeat the ones being replaced.
        Set<String> blockedSignatures = collectBlockedSignatures(store, rerollDaily, rerollWeekly);

        Set<class_2960> desiredWeekly = Set.of();
        if (rerollDaily) {
            store.setDailyRerollSalt(store.getDailyRerollSalt() + 1);
        }
        if (rerollWeekly) {
            store.setWeeklyRerollSalt(store.getWeeklyRerollSalt() + 1);
            desiredWeekly = chooseForPlayer(server, player, QuestCategory.WEEKLY, schedule.weeklyCode, schedule.weeklyNonce,
                    Math.max(0, schedule.weeklyCount), blockedSignatures);
            QuestDuplicateSignatures.addSignatures(blockedSignatures, desiredWeekly);
            applySetForCategory(player, QuestCategory.WEEKLY, desiredWeekly, true);
        }

        if (rerollDaily) {
            Set<class_2960> desiredDaily = chooseForPlayer(server, player, QuestCategory.DAILY, schedule.dailyCode, schedule.dailyNonce,
                    Math.max(0, schedule.dailyCount), blockedSignatures);
            applySetForCategory(player, QuestCategory.DAILY, desiredDaily, true);
        }

        store.setLastApplied(schedule.dailyCode, schedule.weeklyCode, schedule.dailyNonce, schedule.weeklyNonce);

        // The store is sent to the client only when a change marked it dirty, and the flag is
        // cleared right after sending.
        if (store.isDirty()) {
            STExtrasQuestSync.sendTo(player, store.toNet());
            store.clearDirty();
        }
    }

    /**
     * A fresh reroll wipes the category and starts every id at progress 0. Otherwise ids the store
     * reports as completed are dropped from the desired set, active ids no longer wanted are
     * removed and reset, and only new ids are added at 0, so a quest in both sets keeps its
     * progress.
     */
    private static void applySetForCategory(class_3222 player, QuestCategory category, Set<class_2960> desired, boolean freshReroll) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        if (freshReroll) {
            // Fresh start: clear everything, assign new set with progress=0
            store.clearCategory(category);
            for (class_2960 id : desired) {
                store.addActive(id);
                store.setProgress(id, 0);
            }
            return;
        }
        // Normal path: remove ones not in desired set; add new ones; preserve overlapping progress
        java.util.Set<class_2960> completed = new java.util.HashSet<>(store.completed(category));
        Set<class_2960> desiredFiltered = new LinkedHashSet<>();
        for (class_2960 id : desired) {
            if (!completed.contains(id)) {
                desiredFiltered.add(id);
            }
        }
        // Walks a copy, so removeActive calls inside the loop never alter the list being iterated.
        List<class_2960> current = new ArrayList<>(store.active(category));
        for (class_2960 id : current) {
            if (!desiredFiltered.contains(id)) {
                store.removeActive(id);
                store.setProgress(id, 0);
            }
        }
        for (class_2960 id : desiredFiltered) {
            // Queries the store on each pass, so kept ids are skipped and their progress is left
            // alone.
            if (!store.active(category).contains(id)) {
                store.addActive(id);
                store.setProgress(id, 0);
            }
        }
    }

    /**
     * The nonce is multiplied and folded into the code before seedFor, then XORed with both halves
     * of the player id and the scaled reroll salt, so each of these inputs feeds the seed.
     */
    private static Set<class_2960> chooseForPlayer(MinecraftServer server, class_3222 player, QuestCategory category, long code, int nonce, int baseCount, Set<String> blockedSignatures) {
        if (baseCount <= 0) {
            return Set.of();
        }
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        int rerollSalt = category == QuestCategory.DAILY ? store.getDailyRerollSalt() : store.getWeeklyRerollSalt();
        long seed = seedFor(server, code ^ (nonce * 2654435769L)) ^
                player.method_5667().getMostSignificantBits() ^
                player.method_5667().getLeastSignificantBits() ^
                (rerollSalt * 2654435769L);
        class_5819 random = class_5819.method_43049(seed);

        // Clamping keeps the soul level a valid row for all three tables: levels above 6 act as 6,
        // and negative levels act as 0.
        int soulIndex = clamp(STExtarsStorage.Player.getSoulGradeLevel(player), 0, BONUS_QUEST_PERCENT.length - 1);
        int count = applySoulBonusToCount(baseCount, soulIndex, random);
        if (count <= 0) return Set.of();

        // Works on a copy, because each pick is removed from it so the same id cannot be drawn
        // twice.
        List<QuestDefinition> pool = new ArrayList<>(QuestRegistry.INSTANCE.byCategory(category));
        if (pool.isEmpty()) return Set.of();

        Set<class_2960> out = new LinkedHashSet<>();
        Set<String> usedSignatures = QuestDuplicateSignatures.shouldSkipDupes() ? new LinkedHashSet<>(blockedSignatures) : Set.of();
        // Stops early when the pool or the unblocked candidates run out, so the set can hold fewer
        // than count ids.
        for (int i = 0; i < count && !pool.isEmpty(); i++) {
            List<QuestDefinition> available = QuestDuplicateSignatures.shouldSkipDupes()
                    ? pool.stream().filter(candidate -> !QuestDuplicateSignatures.isBlocked(candidate, usedSignatures)).toList()
                    : pool;
            if (available.isEmpty()) {
                break;
            }
            // Rarity selection with weights
            QuestRarity targetRarity = rollRarityFor(random, category, soulIndex, available);
            // Build bucket of remaining quests with the target rarity; fallback to any
            List<QuestDefinition> bucket = available.stream().filter(q -> q.rarity == targetRarity).toList();
            if (bucket.isEmpty()) bucket = available;
            QuestDefinition q = bucket.get(random.method_43048(bucket.size()));
            out.add(q.id);
            pool.remove(q);
            QuestDuplicateSignatures.addSignature(usedSignatures, q);
        }
        return out;
    }

    /**
     * Always includes REPEATABLE, adds each category being rerolled, and passes the set to
     * collectActiveSignatures as its category arguments.
     */
    private static Set<String> collectBlockedSignatures(STExtrasQuestStorage store, boolean rerollDaily, boolean rerollWeekly) {
        EnumSet<QuestCategory> excluded = EnumSet.of(QuestCategory.REPEATABLE);
        if (rerollDaily) {
            excluded.add(QuestCategory.DAILY);
        }
        if (rerollWeekly) {
            excluded.add(QuestCategory.WEEKLY);
        }
        return QuestDuplicateSignatures.collectActiveSignatures(store, excluded.toArray(QuestCategory[]::new));
    }

    private static int clamp(int val, int min, int max) { return Math.max(min, Math.min(max, val)); }

    private static long seedFor(MinecraftServer server, long salt) {
        long worldSeed = server.method_30002().method_8412();
        return worldSeed ^ (salt * 0x9E3779B97F4A7C15L);
    }

    /**
     * Adds at most one quest. At soul level 3 the bonus is 12, so rolls 0 to 11 give baseCount + 1
     * and the other 88 rolls leave the count unchanged; level 0 never rolls.
     */
    private static int applySoulBonusToCount(int baseCount, int soulIndex, class_5819 random) {
        if (baseCount <= 0) return 0;
        int idx = clamp(soulIndex, 0, BONUS_QUEST_PERCENT.length - 1);
        int bonusPercent = BONUS_QUEST_PERCENT[idx];
        if (bonusPercent <= 0) return baseCount;
        // bonusPercent is a percentage in 0..40. A roll in 0..99 below it adds exactly one quest.
        int roll = random.method_43048(100);
        return roll < bonusPercent ? baseCount + 1 : baseCount;
    }

    /**
     * Keeps RARITIES_ORDER and the table weights but skips rarities with no quest in the pool. For
     * a daily draw at soul level 0 where only NOVICE and EXPERT remain, the weights are 30 and 10
     * out of a total of 40, and a roll of 35 passes 30 and lands on EXPERT.
     */
    private static org.dorlanor.stextras.quest.definition.QuestRarity rollRarityFor(class_5819 rng,
                                                                                      QuestCategory category,
                                                                                      int soulIndex,
                                                                                      List<QuestDefinition> pool) {
        // Base weights by category and soul level
        int[] weightsRaw = category == QuestCategory.DAILY ? DAILY_RARITY_WEIGHTS[soulIndex]
                                                           : WEEKLY_RARITY_WEIGHTS[soulIndex];
        // Build eligible rarities with the correct relative weights (do not reorder)
        List<org.dorlanor.stextras.quest.definition.QuestRarity> rarities = new java.util.ArrayList<>();
        List<Integer> weights = new java.util.ArrayList<>();
        for (int i = 0; i < RARITIES_ORDER.length; i++) {
            org.dorlanor.stextras.quest.definition.QuestRarity r = RARITIES_ORDER[i];
            int w = weightsRaw[i];
            if (w <= 0) continue;
            // Only include rarity if at least one quest in pool has it
            boolean anyInPool = pool.stream().anyMatch(q -> q.rarity == r);
            if (anyInPool) {
                rarities.add(r);
                weights.add(w);
            }
        }
        int total = 0;
        // Every table weight is positive, so this branch runs only when no pool quest has one of
        // the five listed rarities; the pick is then uniform over the distinct rarities present.
        if (rarities.isEmpty()) {
            // Fallback: choose uniformly from what's in the pool
            List<org.dorlanor.stextras.quest.definition.QuestRarity> any = pool.stream()
                    .map(q -> q.rarity)
                    .distinct()
                    .toList();
            return any.get(rng.method_43048(any.size()));
        }
        for (int w : weights) total += w;
        int roll = rng.method_43048(total);
        // Roll using canonical relative weights directly (no per-rarity scaling)
        int acc = 0;
        for (int i = 0; i < rarities.size(); i++) {
            acc += weights.get(i);
            if (roll < acc) return rarities.get(i);
        }
        return rarities.get(rarities.size() - 1);
    }

    private ScheduledQuestAssignmentService() {}
}
