package org.dorlanor.stextras.quest.assignment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class RepeatableQuestService {

    /** True if the player can start the specified repeatable quest now (exists, not active, not on cooldown). */
    public static boolean canStartRepeatable(class_3222 player, class_2960 id) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
        if (quest == null || quest.category != QuestCategory.REPEATABLE) return false;

        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        if (store.active(QuestCategory.REPEATABLE).contains(id)) return false;
        return !store.isOnCooldown(id);
    }

    /** Remaining cooldown for a repeatable quest. */
    public static long repeatableCooldownRemaining(class_3222 player, class_2960 id) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();

        return store.cooldownRemaining(id);
    }

    /**
     * Attempt to start a repeatable quest; returns true if started.
     */
    public static boolean tryStartRepeatable(class_3222 player, class_2960 id) {
        if (!canStartRepeatable(player, id)) return false;
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        store.addActive(id);
        // Progress restarts at 0 on every run, even if an old value was left over.
        store.setProgress(id, 0);

        return true;
    }

    /**
     * Reconcile stored repeatable quests against the currently loaded registry and cooldowns.
     *
     * What this does:
     * - Removes any active/completed/progress entries for repeatables that are no longer present in the loaded pool.
     * - Clears persisted cooldown entries for quests that are removed from the pool.
     * - If a cooldown has expired (now >= until), clears it and activates the quest (adds to active, resets progress to 0).
     * - For any repeatable that is in the current pool, has no cooldown, and is not already active, activates it and resets progress to 0.
     *
     * Notes:
     * - Uses the current epoch second (Instant.now()); not affected by client timezones or world time.
     */
    public static void ensureRepeatablesApplied(class_3222 player) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        List<QuestDefinition> pool = QuestRegistry.INSTANCE.byCategory(QuestCategory.REPEATABLE);
        // Pre-sizing (at least 16, twice the pool) avoids rehashing while ids are added.
        Set<class_2960> poolIds = new HashSet<>(Math.max(16, pool.size() * 2));
        for (QuestDefinition quest : pool) poolIds.add(quest.id);

        long now = Instant.now().getEpochSecond();

        // Cleanup: remove state for repeatables no longer in the loaded pool (active, completed, progress, cooldowns)
        // This must run before activation to avoid immediately re-adding stale ids from persistence.
        List<class_2960> activeCopy = new ArrayList<>(store.active(QuestCategory.REPEATABLE));
        for (class_2960 id : activeCopy) {
            if (!poolIds.contains(id)) {
                // Active ids use removeActive rather than resetQuest. Any progress they leave
                // behind is removed by the progress sweep below.
                store.removeActive(id);
                store.clearCooldown(id);
            }
        }
        List<class_2960> completedCopy = new ArrayList<>(store.completed(QuestCategory.REPEATABLE));
        for (class_2960 id : completedCopy) {
            if (!poolIds.contains(id)) {
                store.resetQuest(id);
                store.clearCooldown(id);
            }
        }
        List<class_2960> progressKeysCopy = new ArrayList<>(store.progressMap(QuestCategory.REPEATABLE).keySet());
        for (class_2960 id : progressKeysCopy) {
            if (!poolIds.contains(id)) {
                store.resetQuest(id);
                store.clearCooldown(id);
            }
        }

        // Snapshot cooldowns after cleanup to avoid concurrent modification while we iterate
        Map<class_2960, Long> cooldowns = store.getCooldownsSnapshot();
        Set<class_2960> active = new HashSet<>(store.active(QuestCategory.REPEATABLE));

        // First, process existing cooldowns.
        // - If expired: clear cooldown and (re)activate now if still in the pool.
        // - If not expired: leave as-is and skip activation.
        for (Map.Entry<class_2960, Long> entry : cooldowns.entrySet()) {
            class_2960 id = entry.getKey();
            long until = entry.getValue();
            // A value of 0 or less means no real cooldown. The pool loop below treats such entries
            // as "activate now".
            if (until <= 0L) continue;
            // Expiry is inclusive: a cooldown ending exactly at now counts as expired. The
            // cooldown is cleared even for ids that have left the pool.
            if (until <= now) {
                // Clear cooldown and (re)activate
                store.clearCooldown(id);
                if (poolIds.contains(id) && !active.contains(id)) {
                    store.addActive(id);
                    store.setProgress(id, 0);
                    active.add(id);
                }
            }
        }

        // Then, for any repeatables in the pool that aren't active and have no cooldown, ensure they are active.
        // Note: cooldowns left on non-expired entries are preserved by not modifying them here.
        for (QuestDefinition quest : pool) {
            class_2960 id = quest.id;
            if (active.contains(id)) continue;
            // The stale snapshot is safe here: expired entries were already activated and added to
            // active above, so only ids whose cooldown is still running are skipped.
            long until = cooldowns.getOrDefault(id, 0L);
            if (until <= 0L) {
                // No cooldown present: activate
                store.addActive(id);
                store.setProgress(id, 0);
                active.add(id);
            }
        }
    }

    private RepeatableQuestService() {
    }
}
