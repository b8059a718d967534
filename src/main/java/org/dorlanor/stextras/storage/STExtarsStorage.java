/*
 * A static facade over per-player extras data and quest storage. Methods taking a class_3222 cast
 * it to ISTExtrasPlayer or ISTExtrasQuests. The no-argument variants read the class_746 in
 * class_310.method_1551().field_1724 and return 0, an empty collection or null when it lacks the
 * storage interface. Player turns soul grade into levels using thresholds from one of three
 * sources: a config override, an even split of the total configured soul grade, or a fixed
 * default. It then uses those levels to cap skill locks. Quests wraps quest storage and keeps
 * client caches of race ids and race quest ids that only the two sync methods fill.
 */
package org.dorlanor.stextras.storage;

import dev.architectury.registry.registries.Registrar;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_746;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.quest.schedule.QuestScheduleService;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.player.client.ClientBossKills;
import org.dorlanor.stextras.storage.player.client.ClientSTExtrasPlayerStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;

public final class STExtarsStorage {
    private STExtarsStorage() {}

    /**
     * A plain cast: a class_3222 whose runtime class does not implement ISTExtrasPlayer fails here
     * with ClassCastException. Every server-side Player accessor goes through this cast.
     */
    public static ISTExtrasPlayer player(class_3222 player) {
        return  (ISTExtrasPlayer) player;
    }

    public static STExtrasQuestStorage quests(class_3222 player) {
        return ((ISTExtrasQuests) player).stextras$getQuests();
    }

    public static ClientSTExtrasPlayerStorage clientPlayer() {
        // If field_1724 is null, the instanceof test is false, so callers get null rather than an
        // exception. Every client reader in this file treats null as "no data".
        class_746 player = class_310.method_1551().field_1724;
        return player instanceof ClientSTExtrasPlayerStorage access ? access : null;
    }

    public static STExtrasQuestStorage clientQuests() {
        class_746 player = class_310.method_1551().field_1724;
        // Same null handling as clientPlayer, but it goes through the ClientSTExtrasQuests
        // accessor instead of returning the player itself.
        return player instanceof ClientSTExtrasQuests access ? access.stextras$clientQuests() : null;
    }

    public static final class Player {
        /**
         * Number of soul grade levels. It sizes both the split thresholds and the normalized
         * override list.
         */
        private static final int SOUL_GRADE_LEVEL_COUNT = 6;
        /**
         * Used only when the override yields nothing and the total configured soul grade is 0.
         * With these values a soul grade of 65 meets 20, 40 and 60, giving level 3.
         */
        private static final List<Integer> DEFAULT_SOUL_GRADE_LEVEL_THRESHOLDS = List.of(
                20, 40, 60, 80, 100, 120);
        /**
         * Thresholds pushed by acceptSoulGradeLevelSync. It is volatile so a write on one thread
         * is visible to readers on another. Null means nothing has been synced.
         */
        private static volatile List<Integer> CLIENT_SOUL_GRADE_LEVEL_THRESHOLDS = null;

        public static final STPrestigeConfig CONFIG_PRESTIGE =
                ConfigRegistry.getConfig(STPrestigeConfig.class);

        public static final STSkillLockConfig CONFIG_SKILL_LOCK =
                ConfigRegistry.getConfig(STSkillLockConfig.class);

        private Player() {}

        public static int getReincarnationEssence(class_3222 player) {
            return STExtarsStorage.player(player).getReincarnationEssence();
        }

        public static void setReincarnationEssence(class_3222 player, int amount) {
            STExtarsStorage.player(player).setReincarnationEssence(amount);
        }

        /**
         * Returns 0 when no client storage is reachable, so the display reads as an empty value
         * instead of failing.
         */
        public static int getReincarnationEssence() {
            ClientSTExtrasPlayerStorage storage = STExtarsStorage.clientPlayer();
            return storage != null ? storage.getReincarnationEssence() : 0;
        }

        public static int getSoulGrade(class_3222 player) {
            return STExtarsStorage.player(player).getSoulGrade();
        }

        public static int getSoulGrade() {
            ClientSTExtrasPlayerStorage storage = STExtarsStorage.clientPlayer();
            return storage != null ? storage.getSoulGrade() : 0;
        }

        public static void setSoulGrade(class_3222 player, int value) {
            STExtarsStorage.player(player).setSoulGrade(value);
        }

        /**
         * Resolves thresholds from this side's config and race registry on every call; nothing is
         * cached.
         */
        public static int getSoulGradeLevel(class_3222 player) {
            return getSoulGradeLevel(getSoulGrade(player), resolveSoulGradeLevelThresholds());
        }

        public static int getSoulGradeLevel() {
            // Unlike the server overload, this prefers thresholds synced to the client, so both
            // sides agree when their configs differ.
            return getSoulGradeLevel(getSoulGrade(), resolveSoulGradeLevelThresholdsClient());
        }

        public static List<Integer> getSoulGradeLevelThresholds() {
            // Returns an unmodifiable copy, so callers cannot alter the list that level lookups
            // use.
            return List.copyOf(resolveSoulGradeLevelThresholds());
        }

        public static boolean isSoulGradeLevelOverrideEnabled() {
            return CONFIG_PRESTIGE.overrideSoulGradeLevels;
        }

        public static int getTotalConfiguredSoulGrade() {
            // Sums the soul grade reward of every registered race. For example, rewards of 10, 20
            // and 30 with an extra 12 from auto levels give 72. The extra is skipped when the
            // override is on. The total is floored at 0.
            int total = RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds().stream()
                    .mapToInt(RacePrestigeMetadataRegistry.INSTANCE::soulGradeReward)
                    .sum();
            if (!CONFIG_PRESTIGE.overrideSoulGradeLevels) {
                total += getAdditionalSoulGradeForAutoLevels();
            }
            return Math.max(0, total);
        }

        public static int getAdditionalSoulGradeForAutoLevels() {
            // Negative config values count as 0, so they cannot shrink the total.
            return Math.max(0, CONFIG_PRESTIGE.additionalSoulGradeForAutoLevels);
        }

        public static int getSoulGradeRequiredForLevel(int level) {
            // Non-positive levels need nothing. Levels past the end of the list clamp to the last
            // threshold. With the defaults, level 3 reads index 2 and needs 60; level 9 clamps to
            // index 5 and needs 120. The resolved list always has six entries, so get never sees
            // an empty list.
            if (level <= 0) return 0;
            List<Integer> thresholds = resolveSoulGradeLevelThresholds();
            int index = Math.min(level, thresholds.size()) - 1;
            return thresholds.get(index);
        }

        public static void acceptSoulGradeLevelSync(List<Integer> thresholds) {
            // Stores an unmodifiable copy. Passing null clears the cache, so the client falls back
            // to resolving thresholds from its own config.
            CLIENT_SOUL_GRADE_LEVEL_THRESHOLDS = thresholds == null ? null : List.copyOf(thresholds);
        }

        public static int GetREBoosted(int prestige, int baseRe, QuestCategory category) {
            // Non-positive base rewards and a disabled boost pass through unchanged.
            if (!CONFIG_PRESTIGE.questREBoost || baseRe <= 0) return baseRe;
            if (!shouldBoostQuestReward(category)) return baseRe;
            // The multiplier is 1 plus prestige times the configured amount, truncated toward zero
            // by the int cast. For example, prestige 2 with amount 0.25 and base 100 gives 150.
            return (int) (baseRe * (1.0 + prestige * CONFIG_PRESTIGE.questREBoostAmount));
        }

        private static boolean shouldBoostQuestReward(QuestCategory category) {
            // A null category is never boosted. The switch expression has no default, so each
            // QuestCategory constant must appear in it or the code will not compile.
            if (category == null) return false;
            return switch (category) {
                case DAILY -> CONFIG_PRESTIGE.questREBoostDaily;
                case WEEKLY -> CONFIG_PRESTIGE.questREBoostWeekly;
                case REQUIRED -> CONFIG_PRESTIGE.questREBoostRequired;
                case REPEATABLE -> CONFIG_PRESTIGE.questREBoostRepeatable;
                // Race prestige rewards are never boosted.
                case RACE_PRESTIGE -> false;
            };
        }

        public static List<class_2960> getLockedSkills(class_3222 player) {
            return STExtarsStorage.player(player).getLockedSkills();
        }

        public static List<class_2960> getLockedSkills() {
            ClientSTExtrasPlayerStorage storage = STExtarsStorage.clientPlayer();
            // Returns a mutable copy when storage exists, otherwise an immutable empty list.
            // Callers must not rely on being able to modify the result.
            return storage != null ? new ArrayList<>(storage.getLockedSkills()) : List.of();
        }

        public static boolean lockSkill(class_3222 player, class_2960 id) {
            return STExtarsStorage.player(player).addLockedSkill(id);
        }

        public static boolean unlockSkill(class_3222 player, class_2960 id) {
            return STExtarsStorage.player(player).removeLockedSkill(id);
        }

        public static List<class_2960> getAdminLockedSkills(class_3222 player) {
            return STExtarsStorage.player(player).getAdminLockedSkills();
        }

        public static List<class_2960> getAdminLockedSkills() {
            ClientSTExtrasPlayerStorage storage = STExtarsStorage.clientPlayer();
            return storage != null ? new ArrayList<>(storage.getAdminLockedSkills()) : List.of();
        }

        public static boolean isSkillLocked(class_3222 player, class_2960 id) {
            // A skill counts as locked if it is in either the player-chosen list or the admin
            // list.
            if (id == null) return false;
            return getLockedSkills(player).contains(id)
                    || getAdminLockedSkills(player).contains(id);
        }

        public static boolean isSkillLocked(class_2960 id) {
            if (id == null) return false;
            return getLockedSkills().contains(id)
                    || getAdminLockedSkills().contains(id);
        }

        public static boolean isSkillValid(class_2960 id) {
            // Matches the id's string form against the configured list of strings, so config
            // entries must be spelled exactly as toString renders them.
            return id != null && CONFIG_SKILL_LOCK.validSkillsTOLock.contains(id.toString());
        }

        public static boolean canLockSkill(class_3222 player, class_2960 id) {
            // Rejects skills that are invalid or already locked in either list. Only player-chosen
            // locks count toward the cap.
            if (!isSkillValid(id) || isSkillLocked(player, id)) return false;
            int lockedSkills = getLockedSkills(player).size();
            int soulGradeLevel = getSoulGradeLevel(player);
            // The cap comes from the soul grade level. For example, at level 4 the cap is 2, so a
            // player with two locks gets false.
            return lockedSkills < getMaxLocksForSoulGrade(soulGradeLevel);
        }

        public static boolean canUnlockSkill(class_3222 player, class_2960 id) {
            if (!isSkillValid(id)) return false;
            // Admin locks can never be lifted through this path, even if every cost is met.
            if (getAdminLockedSkills(player).contains(id)) return false;
            if (!getLockedSkills(player).contains(id)) return false;
            // This only checks requirements and changes nothing. EP must reach the configured
            // amount and soul grade must cover the cost. Magicule must reach half the EP figure as
            // a float: a requirement of 1000 EP needs at least 500 magicule.
            return TensuraStorages.getExistenceFrom(player).getEP() >= CONFIG_SKILL_LOCK.getNeededEPToUnlockSkill
                    && getSoulGrade(player) >= CONFIG_SKILL_LOCK.getSoulGradeCostToUnlockSkill
                    && TensuraStorages.getExistenceFrom(player).getMagicule() >= (float) CONFIG_SKILL_LOCK.getNeededEPToUnlockSkill / 2;
        }

        public static class_5250 soulGradeLabel() {
            // Level 0 or below maps to the none key, levels 1 to 5 each get their own key, and
            // anything from 6 up shares the supreme key. The key is passed to
            // class_2561.method_43471.
            int level = getSoulGradeLevel();
            String key;
            if (level <= 0) {
                key = "stextras.soul_grade.none";
            } else if (level == 1) {
                key = "stextras.soul_grade.low";
            } else if (level == 2) {
                key = "stextras.soul_grade.medium";
            } else if (level == 3) {
                key = "stextras.soul_grade.high";
            } else if (level == 4) {
                key = "stextras.soul_grade.greater";
            } else if (level == 5) {
                key = "stextras.soul_grade.grand";
            } else {
                key = "stextras.soul_grade.supreme";
            }
            return class_2561.method_43471(key);
        }

        private static int getSoulGradeLevel(int soulGrade, List<Integer> thresholds) {
            // A non-positive soul grade is level 0 whatever the thresholds say.
            if (soulGrade <= 0) {
                return 0;
            }
            int level = 0;
            // Counts thresholds met from the front and stops at the first one missed, so the list
            // must be ascending. With the defaults, 65 meets 20, 40 and 60 but not 80, giving
            // level 3. Because the loop stops at the first miss, later smaller entries are never
            // reached.
            for (int threshold : thresholds) {
                if (soulGrade < threshold) break;
                level++;
            }
            return Math.min(level, thresholds.size());
        }

        private static List<Integer> resolveSoulGradeLevelThresholds() {
            // Order of preference: a non-empty normalized override, then an even split of the
            // configured total, then the fixed defaults.
            if (CONFIG_PRESTIGE.overrideSoulGradeLevels) {
                List<Integer> override = normalizeSoulGradeThresholds(CONFIG_PRESTIGE.soulGradeLevelThresholds);
                if (!override.isEmpty()) {
                    return override;
                }
            }

            int totalConfiguredSoulGrade = getTotalConfiguredSoulGrade();
            if (totalConfiguredSoulGrade > 0) {
                return splitSoulGradeThresholds(totalConfiguredSoulGrade);
            }

            return DEFAULT_SOUL_GRADE_LEVEL_THRESHOLDS;
        }

        private static List<Integer> resolveSoulGradeLevelThresholdsClient() {
            // With the override on, the client uses its own config and ignores anything synced.
            if (CONFIG_PRESTIGE.overrideSoulGradeLevels) {
                return resolveSoulGradeLevelThresholds();
            }
            List<Integer> synced = CLIENT_SOUL_GRADE_LEVEL_THRESHOLDS;
            // An empty synced list is treated the same as no sync at all.
            if (synced != null && !synced.isEmpty()) {
                return synced;
            }
            return resolveSoulGradeLevelThresholds();
        }

        private static List<Integer> splitSoulGradeThresholds(int totalConfiguredSoulGrade) {
            List<Integer> thresholds = new ArrayList<>(SOUL_GRADE_LEVEL_COUNT);
            for (int level = 1; level <= SOUL_GRADE_LEVEL_COUNT; level++) {
                // Threshold for each level is the ceiling of total × level / 6, computed in double
                // so the product cannot overflow int. For a total of 100 this gives 17, 34, 50,
                // 67, 84 and 100, so the last level always equals the total.
                thresholds.add((int) Math.ceil((double) totalConfiguredSoulGrade * level / SOUL_GRADE_LEVEL_COUNT));
            }
            return thresholds;
        }

        // Pads the configured list to the level count and keeps it non-decreasing, starting at 1.
        private static List<Integer> normalizeSoulGradeThresholds(List<Integer> configuredThresholds) {
            if (configuredThresholds == null || configuredThresholds.isEmpty()) {
                return List.of();
            }

            List<Integer> normalized = new ArrayList<>(SOUL_GRADE_LEVEL_COUNT);

            int last = 0;
            for (int i = 0; i < SOUL_GRADE_LEVEL_COUNT; i++) {
                // Negative entries become 0 and missing trailing entries repeat the previous
                // value. Each entry is then raised to the one before it, and the first is raised
                // to 1. For example, [0, 50, 30] becomes [1, 50, 50, 50, 50, 50].
                int current = i < configuredThresholds.size()
                        ? Math.max(0, configuredThresholds.get(i))
                        : last;
                int minimum = i == 0 ? 1 : last;
                if (current < minimum) {
                    current = minimum;
                }
                normalized.add(current);
                last = current;
            }

            if (normalized.get(normalized.size() - 1) <= 0) {
                return List.of();
            }

            return List.copyOf(normalized);
        }

        private static int getMaxLocksForSoulGrade(int soulGradeLevel) {
            // Lock caps by level: 0 gives none, 1 to 2 allow one, 3 to 5 allow two, and 6 or more
            // allow three.
            if (soulGradeLevel >= 6) return 3;
            if (soulGradeLevel >= 3) return 2;
            if (soulGradeLevel >= 1) return 1;
            return 0;
        }
    }

    public static final class Quests {
        /**
         * Race ids synced to the client. Null means no sync has happened, which makes
         * allRaceIdsClient derive ids from the quest registry instead.
         */
        private static volatile Set<class_2960> CLIENT_KNOWN_RACE_IDS = null;

        /**
         * Per-race quest id lists from the server. The whole map is replaced on each sync rather
         * than merged.
         */
        private static final Map<class_2960, List<class_2960>> CLIENT_RACE_QUEST_IDS = new ConcurrentHashMap<>();

        private Quests() {}

        public static Set<class_2960> disabledRacePrestigeRaces() {
            // Re-parses the config strings on every call, including each isRacePrestigeEnabled
            // check. Entries for which class_2960.method_12829 returns null are skipped. The
            // LinkedHashSet drops duplicates before the immutable copy is made.
            Set<class_2960> out = new LinkedHashSet<>();
            for (String raw : Player.CONFIG_PRESTIGE.disabledRacePrestigeRaces) {
                class_2960 id = class_2960.method_12829(raw);
                if (id != null) out.add(id);
            }
            return Set.copyOf(out);
        }

        public static boolean isRacePrestigeEnabled(class_2960 raceId) {
            return raceId != null && !disabledRacePrestigeRaces().contains(raceId);
        }

        public static STExtrasQuestStorage get(class_3222 player) {
            return STExtarsStorage.quests(player);
        }

        public static STExtrasQuestStorage getClient() {
            return STExtarsStorage.clientQuests();
        }

        public static Set<class_2960> active(class_3222 player) {
            // Snapshots the storage sets into immutable copies, so later changes to storage do not
            // show through.
            return Set.copyOf(get(player).activeAll());
        }

        public static Set<class_2960> active(class_3222 player, QuestCategory category) {
            return Set.copyOf(get(player).active(category));
        }

        public static Set<class_2960> completed(class_3222 player) {
            return Set.copyOf(get(player).completedAll());
        }

        public static Set<class_2960> completed(class_3222 player, QuestCategory category) {
            return Set.copyOf(get(player).completed(category));
        }

        public static void addActive(class_3222 player, class_2960 id) {
            get(player).addActive(id);
        }

        public static void removeActive(class_3222 player, class_2960 id) {
            get(player).removeActive(id);
        }

        public static Optional<class_2960> currentRaceId(class_3222 player) {
            // Empty when the player has no race or when the registry has no id for the race's
            // ManasRace.
            Optional<ManasRaceInstance> race = RaceAPI.getRaceFrom(player).getRace();
            if (race.isEmpty()) {
                return Optional.empty();
            }
            Registrar<ManasRace> registry = RaceAPI.getRaceRegistry();
            return Optional.ofNullable(registry.getId(race.get().getRace()));
        }

        public static Set<class_2960> activeClient() {
            STExtrasQuestStorage storage = getClient();
            return storage == null ? Set.of() : Set.copyOf(storage.activeAll());
        }

        public static Set<class_2960> activeClient(QuestCategory category) {
            STExtrasQuestStorage storage = getClient();
            return storage == null ? Set.of() : Set.copyOf(storage.active(category));
        }

        public static Set<class_2960> completedClient() {
            STExtrasQuestStorage storage = getClient();
            // Unlike the other client readers, this returns completedAll() as is, without copying
            // it.
            return storage == null ? Set.of() : storage.completedAll();
        }

        public static Set<class_2960> completedClient(QuestCategory category) {
            STExtrasQuestStorage storage = getClient();
            return storage == null ? Set.of() : Set.copyOf(storage.completed(category));
        }

        public static int progressClient(class_2960 id) {
            STExtrasQuestStorage storage = getClient();
            return storage == null ? 0 : storage.getProgress(id);
        }

        public static long cooldownRemainingClient(class_2960 id) {
            STExtrasQuestStorage storage = getClient();
            return storage == null ? 0L : storage.cooldownRemaining(id);
        }

        public static Set<class_2960> completedRacesClient() {
            STExtrasQuestStorage storage = getClient();
            return storage == null ? Set.of() : Set.copyOf(storage.getCompletedRaces());
        }

        public static boolean hasCompletedRaceClient(class_2960 raceId) {
            STExtrasQuestStorage storage = getClient();
            return storage != null && storage.hasCompletedRace(raceId);
        }

        public static Set<class_2960> allRaceIdsClient() {
            // A synced set is returned as a copy. Otherwise the ids are derived from the
            // registry's race prestige quests on each call; the derived set is not cached and is
            // returned mutable.
            Set<class_2960> cached = CLIENT_KNOWN_RACE_IDS;
            if (cached != null) {
                return Set.copyOf(cached);
            }

            Set<class_2960> out = new LinkedHashSet<>();
            for (QuestDefinition quest : QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE)) {
                // An explicit race on the quest wins. Otherwise the race is inferred from the
                // quest id's path, and quests matching neither are skipped.
                class_2960 raceId = quest.race != null ? quest.race : inferRaceIdFromQuestId(quest.id);
                if (raceId != null) {
                    out.add(raceId);
                }
            }
            return out;
        }

        public static List<QuestDefinition> raceQuestsClient(class_2960 raceId) {
            if (raceId == null) {
                return List.of();
            }

            List<class_2960> ids = CLIENT_RACE_QUEST_IDS.get(raceId);
            // A synced list keeps the server's order. Ids that this registry does not know are
            // dropped silently. An empty synced list falls through to the local filter.
            if (ids != null && !ids.isEmpty()) {
                List<QuestDefinition> quests = new ArrayList<>(ids.size());
                for (class_2960 questId : ids) {
                    QuestDefinition quest = QuestRegistry.INSTANCE.byId(questId);
                    if (quest != null) {
                        quests.add(quest);
                    }
                }
                return quests;
            }

            // The fallback matches only quests with an explicit race, unlike allRaceIdsClient,
            // which also infers races from ids.
            return QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                    .filter(quest -> raceId.equals(quest.race))
                    .toList();
        }

        public static long secondsUntilNextDaily() {
            // Clamps to 0 so a reset time that has already passed never shows as negative.
            return Math.max(0L, QuestScheduleService.secondsUntilNextDailyUtc());
        }

        public static long secondsUntilNextWeekly() {
            return Math.max(0L, QuestScheduleService.secondsUntilNextWeeklyUtc());
        }

        public static void acceptRaceIdsSync(Set<class_2960> ids) {
            // Copies into a LinkedHashSet so the sender's iteration order is kept. Null clears the
            // cache.
            CLIENT_KNOWN_RACE_IDS = ids == null ? null : new LinkedHashSet<>(ids);
        }

        public static void acceptRaceQuestsSync(Map<class_2960, List<class_2960>> map) {
            // Clearing first means a null or empty sync empties the cache instead of leaving stale
            // lists behind.
            CLIENT_RACE_QUEST_IDS.clear();
            if (map == null || map.isEmpty()) {
                return;
            }

            CLIENT_RACE_QUEST_IDS.putAll(map);
        }

        // Quest ids shaped like "race_prestige/<race>/..." carry the race key in the second path segment.
        private static class_2960 inferRaceIdFromQuestId(class_2960 questId) {
            if (questId == null) {
                return null;
            }

            // Splits on '/'. For example, an id whose method_12832 is "race_prestige/slime/intro"
            // and whose method_12836 is "abc" yields "abc:slime".
            String[] parts = questId.method_12832().split("/");
            if (parts.length < 2 || !"race_prestige".equals(parts[0])) {
                return null;
            }

            String raceKey = parts[1];
            // A segment that already holds ':' is used as a full id. Otherwise the quest id's
            // method_12836 value is prefixed.
            String full = raceKey.contains(":") ? raceKey : (questId.method_12836() + ":" + raceKey);
            return class_2960.method_12829(full);
        }
    }

    /**
     * Thin forwarding layer for client-side callers: two accessors plus the boss kill counter.
     */
    public static final class Client {
        private Client() {}

        public static ClientSTExtrasPlayerStorage player() {
            return STExtarsStorage.clientPlayer();
        }

        public static STExtrasQuestStorage quests() {
            return STExtarsStorage.clientQuests();
        }

        public static int bossKills() {
            // Reads and writes go straight to ClientBossKills, with no validation here.
            return ClientBossKills.get();
        }

        public static void setBossKills(int value) {
            ClientBossKills.set(value);
        }
    }
}
