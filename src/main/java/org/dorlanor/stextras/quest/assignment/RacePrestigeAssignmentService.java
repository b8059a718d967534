package org.dorlanor.stextras.quest.assignment;

import dev.architectury.registry.registries.Registrar;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_7923;

import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

/** Assigns race prestige quests once per race when eligible. */
public final class RacePrestigeAssignmentService {
    /**
     * Defaults to no stat-first flag and syncing to the client. The statFirst argument is not read
     * here; seeding follows each quest's own statFirst field.
     */
    public static void ensureForCurrentRace(class_3222 player) {
        ensureForCurrentRace(player, false, true);
    }

    public static void ensureForCurrentRace(class_3222 player, boolean statFirst) {
        ensureForCurrentRace(player, statFirst, true);
    }

    /** Ensure quests for the player's current race. */
    public static void ensureForCurrentRace(class_3222 player, boolean statFirst, boolean sync) {
        // Prune stale race-prestige entries regardless of other state
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();

        // First, prune any persisted quest entries that don't exist in the currently loaded registry.
        pruneUnavailableRacePrestigeQuests(store);

        // Remove any orphan "started race message" entries that do not have any remaining quest data
        pruneStartedRaceMessagesWithoutState(store);
        // With no race, the prune steps above may still have changed the store, so sync before
        // returning.
        Optional<class_2960> maybeRace = currentRaceId(player);
        if (maybeRace.isEmpty()) {
            syncIfDirty(player, store, sync, false);
            return;
        }
        class_2960 currentRace = maybeRace.get();

        List<QuestDefinition> racePool = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                .filter(quest -> currentRace.equals(quest.race))
                .toList();
        Set<class_2960> allowed = racePool.stream().map(quest -> quest.id).collect(Collectors.toSet());

        // Clear every race-prestige entry whose quest belongs to another race, so switching race
        // leaves only the current race's quests. Copying to a list lets resetQuest change the
        // store while we loop.
        for (class_2960 id : new ArrayList<>(store.active(QuestCategory.RACE_PRESTIGE))) {
            if (!allowed.contains(id)) store.resetQuest(id);
        }
        // Progress keys are swept on their own, because an entry can have progress while being
        // neither active nor completed.
        for (class_2960 id : new ArrayList<>(store.progressMap(QuestCategory.RACE_PRESTIGE).keySet())) {
            if (!allowed.contains(id)) store.resetQuest(id);
        }
        for (class_2960 id : new ArrayList<>(store.completed(QuestCategory.RACE_PRESTIGE))) {
            if (!allowed.contains(id)) store.resetQuest(id);
        }

        // If race prestige is completed for this race, clean up again
        if (store.hasCompletedRace(currentRace)) {
            // Once a race is marked completed, its quests must not stay active or completed, or
            // they would be handed out again; only the completed-race mark is kept.
            clearCompletedRaceQuestState(store, currentRace);
            syncIfDirty(player, store, sync, false);
            return;
        }

        // With ImmediateRaceQuests on, quests are given only when the race has no further
        // evolutions.
        if (PrestigeUtils.CONFIG_PRESTIGE.ImmediateRaceQuests && isAtMaxEvolution(player)) {
            applyRaceQuests(player, store, racePool);
        }
        syncIfDirty(player, store, sync, false);
    }

    public static boolean tryCompleteForCurrentRace(class_3222 player) {
        Optional<class_2960> maybeRace = STExtarsStorage.Quests.currentRaceId(player);
        if (maybeRace.isEmpty()) return false;
        class_2960 raceId = maybeRace.get();
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // Each race can be rewarded only once; addCompletedRace below is what blocks a second run.
        if (store.hasCompletedRace(raceId)) return false;
        List<QuestDefinition> raceQuests = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                .filter(quest -> raceId.equals(quest.race))
                .toList();

        // A race with no prestige quests can never complete, because allMatch on an empty stream
        // would return true and grant the reward.
        if (raceQuests.isEmpty()) return false;
        Set<class_2960> completed = store.completed(QuestCategory.RACE_PRESTIGE);
        boolean allDone = raceQuests.stream().map(quest -> quest.id).allMatch(completed::contains);
        if (!allDone) return false;
        store.addCompletedRace(raceId);
        // Drop all race-prestige state for this race (active, completed, progress)
        clearCompletedRaceQuestState(store, raceId);

        // Sync with race ids so the client sees the new completed-race mark as well as the cleared
        // quest state.
        syncIfDirty(player, store, true, true);

        int bonus = RacePrestigeMetadataRegistry.INSTANCE.soulGradeReward(raceId);

        if (bonus > 0) {
            int current = STExtarsStorage.Player.getSoulGrade(player);

            // The soul-grade reward is added after the state is cleared and synced. A bonus of 0
            // or less changes nothing.
            STExtarsStorage.Player.setSoulGrade(player, current + bonus);
        }
        return true;
    }

    private static void pruneUnavailableRacePrestigeQuests(STExtrasQuestStorage store) {
        // Build set of known race-prestige quest ids
        Set<class_2960> validQuestIds = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                .map(q -> q.id)
                .collect(Collectors.toSet());

        // Remove any persisted entries that don't correspond to loaded quest definitions
        for (class_2960 id : new ArrayList<>(store.active(QuestCategory.RACE_PRESTIGE))) {
            if (!validQuestIds.contains(id)) store.resetQuest(id);
        }
        for (class_2960 id : new ArrayList<>(store.progressMap(QuestCategory.RACE_PRESTIGE).keySet())) {
            if (!validQuestIds.contains(id)) store.resetQuest(id);
        }
        for (class_2960 id : new ArrayList<>(store.completed(QuestCategory.RACE_PRESTIGE))) {
            if (!validQuestIds.contains(id)) store.resetQuest(id);
        }

        // Lastly, drop any orphan "started race message" flags that reference races with no remaining state
        // i.e., no active, completed, or progress entries for quests of that race
        pruneStartedRaceMessagesWithoutState(store);
    }

    /**
     * Apply race prestige quests for the player's current race.
     *
     * Contract:
     * - The provided {@code racePool} should already be filtered to the player's current race (category=RACE_PRESTIGE AND race==currentRace).
     * - Idempotent: quests already active or completed in storage are skipped automatically.
     * - Applies stat-first seeding for KILL objectives when configured (see initialProgressOnStart()).
     * - Does NOT persist, sync, or emit dialogue; the caller handles persistence/sync/dialogue.
     *
     * @param player the player receiving quests
     * @param store  the quest storage for the player
     * @param racePool the pre-filtered race-prestige quests for the current race
     * @return true if at least one new quest was added, false otherwise
     */
    public static boolean applyRaceQuests(class_3222 player, STExtrasQuestStorage store, List<QuestDefinition> racePool) {
        boolean addedAny = false;

        for (QuestDefinition quest : racePool) {
            // Skipping active or completed ids means repeated calls never add a quest twice or
            // overwrite its progress.
            if (store.active(QuestCategory.RACE_PRESTIGE).contains(quest.id) || store.completed(QuestCategory.RACE_PRESTIGE).contains(quest.id))
                continue;
            store.addActive(quest.id);
            // For a quest just triggered, nothing is taken off the stat total: the kill is not in
            // vanilla stats yet (LIVING_DEATH fires before the game counts it), and the normal
            // increment that follows counts it.
            int seed = initialProgressOnStart(player, quest);
            if (seed > 0) store.setProgress(quest.id, seed);
            addedAny = true;
        }
        return addedAny;
    }

    private static Optional<class_2960> currentRaceId(class_3222 player) {
        Optional<ManasRaceInstance> race = RaceAPI.getRaceFrom(player).getRace();
        if (race.isEmpty()) return Optional.empty();
        Registrar<ManasRace> registry = RaceAPI.getRaceRegistry();
        // Empty when the race instance's type has no registry id.
        return Optional.ofNullable(registry.getId(race.get().getRace()));
    }

    private static void clearCompletedRaceQuestState(STExtrasQuestStorage store, class_2960 raceId) {
        // Active
        clearQuestState(store, new ArrayList<>(store.active(QuestCategory.RACE_PRESTIGE)), raceId);
        // Completed
        clearQuestState(store, new ArrayList<>(store.completed(QuestCategory.RACE_PRESTIGE)), raceId);
        // Progress (includes any partial leftovers)
        clearQuestState(store, new ArrayList<>(store.progressMap(QuestCategory.RACE_PRESTIGE).keySet()), raceId);
        // Remove the started-race message flag for this race
        store.clearStartedRaceMessage(raceId);
    }

    private static void clearQuestState(STExtrasQuestStorage store, List<class_2960> ids, class_2960 raceId) {
        for (class_2960 id : ids) {
            QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
            // Ids whose definition is no longer loaded are skipped here;
            // pruneUnavailableRacePrestigeQuests handles those.
            if (quest != null && raceId.equals(quest.race)) store.resetQuest(id);
        }
    }

    /**
     * Returns initial progress to seed for a quest when it is first applied/active.
     * When statFirst=true and this is a KILL quest targeting a category/type(s) without tags, we seed from vanilla stats.
     */
    public static int initialProgressOnStart(class_3222 player, QuestDefinition quest) {
        if (quest == null || !quest.statFirst || quest.creator != QuestObjectiveType.KILL || quest.amount <= 0) {
            return 0;
        }
        // Stat-first works for types and category-only, but not when tags are specified.
        int required = Math.max(1, quest.amount);
        // Example: stats give 12 kills and amount is 10: seed = 12, capped at 10. The current
        // action is not in the stats yet, so nothing is taken off for it.
        int seed = computeInitialKillProgressFromStats(player, quest);
        return Math.min(seed, required);
    }

    private static int computeInitialKillProgressFromStats(class_3222 player, QuestDefinition quest) {
        // Specific types take precedence
        if (!quest.types.isEmpty()) {
            int sum = 0;
            for (class_2960 id : quest.types) {
                // Type ids that are not registered add nothing to the sum.
                // The entity registry answers an unknown id with its default type, pig.
                if (class_7923.field_41177.method_10250(id)) sum += getKillStat(player, class_7923.field_41177.method_10223(id));
            }
            return sum;
        }

        // Category + tags: not seeded from stats
        if (quest.mobCategory != null && quest.tags != null && !quest.tags.isEmpty()) {
            return 0;
        }

        // Category only: aggregate kill stats of all entity types in that category
        if (quest.mobCategory != null) {
            int sum = 0;
            for (class_1299<?> type : class_7923.field_41177) {
                try {
                    // Errors for a single type are swallowed so one bad entity type cannot break
                    // the whole sum.
                    if (type.method_5891() == quest.mobCategory) sum += getKillStat(player, type);
                } catch (Throwable ignored) {
                }
            }
            return sum;
        }
        return 0;
    }

    private static int getKillStat(class_3222 player, class_1299<?> type) {
        try {
            return player.method_14248().method_15025(class_3468.field_15403.method_14956(type));
        } catch (Throwable ignored) {
            return 0;
        }
    }

    // Returns true if the storage contains any race-prestige quest state (active, completed, or progress) for the given race
    private static boolean hasRaceQuestState(STExtrasQuestStorage store, class_2960 raceId) {
        // Active
        for (class_2960 id : store.active(QuestCategory.RACE_PRESTIGE)) {
            QuestDefinition q = QuestRegistry.INSTANCE.byId(id);
            if (q != null && raceId.equals(q.race)) return true;
        }
        // Completed
        for (class_2960 id : store.completed(QuestCategory.RACE_PRESTIGE)) {
            QuestDefinition q = QuestRegistry.INSTANCE.byId(id);
            if (q != null && raceId.equals(q.race)) return true;
        }
        // Progress
        for (class_2960 id : store.progressMap(QuestCategory.RACE_PRESTIGE).keySet()) {
            QuestDefinition q = QuestRegistry.INSTANCE.byId(id);
            if (q != null && raceId.equals(q.race)) return true;
        }
        return false;
    }

    private static void pruneStartedRaceMessagesWithoutState(STExtrasQuestStorage store) {
        // Loop over a copy because clearStartedRaceMessage changes the set being read.
        for (class_2960 raceId : new ArrayList<>(store.getStartedRaceMessages())) {
            if (!hasRaceQuestState(store, raceId)) {
                store.clearStartedRaceMessage(raceId);
            }
        }
    }

    private static boolean isAtMaxEvolution(class_3222 player) {
        Optional<ManasRaceInstance> current = RaceAPI.getRaceFrom(player).getRace();

        return current.isPresent() && current.get().getNextEvolutions(player).isEmpty();
    }

    private static void syncIfDirty(class_3222 player, STExtrasQuestStorage store, boolean sync, boolean includeRaceIds) {
        // Nothing is sent unless something changed. The dirty flag is cleared only after sending.
        if (!sync || !store.isDirty()) return;
        if (includeRaceIds) {
            STExtrasQuestSync.sendWithRaceIds(player, store.toNet());
        } else {
            STExtrasQuestSync.sendTo(player, store.toNet());
        }
        store.clearDirty();
    }

    private RacePrestigeAssignmentService() {
    }
}
