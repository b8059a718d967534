/*
 * Integration tests for quest assignment, run against the shared test server and driven mostly by
 * console commands, with a joined client in two tests. Each test reads the server-side quest
 * storage of a named player through the helpers at the end of the class and compares active,
 * completed and cooldown sets per category. Several tests write the shared QuestSchedule object
 * directly or change its counts, and restore the counts in a finally block with a command string
 * captured before the change. QuestPack blocks add data-pack quests under the qtest namespace only
 * for the duration of a try-with-resources.
 */
package org.dorlanor.stextras.quest;

import static org.dorlanor.stextras.ServerTestSupport.console;
import static org.dorlanor.stextras.ServerTestSupport.server;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.player.TensuraPlayerStorage;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.standin.ClientMain;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.quest.assignment.RequiredQuestSelector;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.schedule.QuestSchedule;
import org.dorlanor.stextras.quest.schedule.QuestScheduleSavedData;
import org.dorlanor.stextras.quest.schedule.QuestScheduleService;
import org.dorlanor.stextras.registary.item.STExtrasItems;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.junit.jupiter.api.Test;

class QuestAssignmentTest {
    /**
     * Ids of the stextras quests that a fresh character is expected to get, exactly one per
     * category, as the first test asserts.
     */
    static final class_2960 DAILY = id("daily_novice_kill_pigs");
    static final class_2960 WEEKLY = id("weekly_adept_mine_stone");
    static final class_2960 REQUIRED = id("required_1_novice_breed_pigs");
    static final class_2960 REPEATABLE = id("repeatable_novice_mine_stone");

    @Test
    void aNewCharacterGetsDailyWeeklyRequiredAndRepeatableQuestsOnJoinAndTheClientIsTold() throws Exception {
        // The finally makes sure the client leaves even when the client-side assertion fails, so
        // later tests do not start with it still joined.
        try {
            class_746 client = ClientMain.join(server(), "Q5New");
            // The cast reaches the client's mirrored quest state, so this checks that the required
            // quest was sent to the client and not only stored on the server.
            assertEquals(Set.of(REQUIRED), ((ClientSTExtrasQuests) client).stextras$clientQuests().active(QuestCategory.REQUIRED));
        } finally {
            ClientMain.leave();
        }
        // The storage is read after leaving, looked up by name in the server's player list.
        STExtrasQuestStorage store = quests("Q5New");
        assertEquals(Set.of(DAILY), store.active(QuestCategory.DAILY));
        assertEquals(Set.of(WEEKLY), store.active(QuestCategory.WEEKLY));
        assertEquals(Set.of(REQUIRED), store.active(QuestCategory.REQUIRED));
        assertEquals(Set.of(REPEATABLE), store.active(QuestCategory.REPEATABLE));
    }

    @Test
    void theScheduleRollsFromWorldSeedAndDayOnJoinAndEvery600Ticks() throws Exception {
        MinecraftServer server = server();
        QuestSchedule schedule = QuestScheduleSavedData.get(server).schedule();
        // Setting both codes to -1 makes them match no current day or week, so the join has to
        // roll the schedule again; the next asserts check that it rolled to the current UTC codes.
        schedule.dailyCode = schedule.weeklyCode = -1;
        console("join Q5Sched");
        assertEquals(QuestScheduleService.currentDailyCodeUtc(), schedule.dailyCode);
        assertEquals(QuestScheduleService.currentWeeklyCodeUtc(), schedule.weeklyCode);
        // The player's last applied daily code equals the schedule's, so the join also applied the
        // new roll to that player.
        assertEquals(schedule.dailyCode, quests("Q5Sched").getLastDailyApplied());
        int daily = schedule.dailyCount;
        int weekly = schedule.weeklyCount;
        // A roll gives 1 to 3 dailies and 3 to 5 weeklies; the message shows both counts as
        // "daily/weekly" on failure.
        assertTrue(daily >= 1 && daily <= 3 && weekly >= 3 && weekly <= 5, daily + "/" + weekly);

        // Codes and counts are cleared again so that only the periodic roll can restore them.
        schedule.dailyCode = schedule.weeklyCode = -1;
        schedule.dailyCount = schedule.weeklyCount = 0;
        // Ticks stop as soon as the daily code is set, with 600 ticks as the upper bound; if no
        // roll happens within them the next assert fails.
        for (int i = 0; i < 600 && schedule.dailyCode == -1; i++) server.standinTick();
        assertEquals(QuestScheduleService.currentDailyCodeUtc(), schedule.dailyCode);
        // The tick roll reproduces the counts from the join roll, so the counts depend on the
        // world seed and the day and week codes rather than on what was stored before.
        assertEquals(daily, schedule.dailyCount);
        assertEquals(weekly, schedule.weeklyCount);

        // The saved data is passed through method_75 with a fresh class_2487 and read back by
        // load; the four values compared next must survive that round trip (the weekly nonce is
        // compared, not the weekly count).
        QuestSchedule saved = QuestScheduleSavedData.load(QuestScheduleSavedData.get(server).method_75(new class_2487(), null)).schedule();
        assertEquals(List.of(schedule.dailyCode, (long) daily, schedule.weeklyCode, (long) schedule.weeklyNonce),
                List.of(saved.dailyCode, (long) saved.dailyCount, saved.weeklyCode, (long) saved.weeklyNonce));
    }

    @Test
    void countChangesAndForcedRollsAreAppliedToOnlinePlayers() throws Exception {
        QuestSchedule schedule = QuestScheduleSavedData.get(server()).schedule();
        // Captured before any change, so the finally block can put back the counts that other
        // tests expect.
        String restore = "stextras schedule count set both " + schedule.dailyCount + " " + schedule.weeklyCount;
        // With the pack the pools hold three dailies (the shipped one plus q5_a and q5_b) and two
        // weeklies (the shipped one plus q5_c); the distinct tags keep them apart.
        try (QuestPack pack = new QuestPack("daily/novice/q5_a", tagged("kill", "minecraft:pig", "q5a"),
                "daily/adept/q5_b", tagged("kill", "minecraft:pig", "q5b"), "weekly/novice/q5_c", tagged("mine", "minecraft:stone", "q5c"))) {
            // Setting counts takes effect on the already online player right away, giving 3 daily
            // and 1 weekly quest.
            console("join Q5Count", "stextras schedule count set both 3 1");
            STExtrasQuestStorage store = quests("Q5Count");
            assertEquals(3, store.active(QuestCategory.DAILY).size());
            assertEquals(1, store.active(QuestCategory.WEEKLY).size());

            int nonce = schedule.weeklyNonce;
            console("stextras schedule roll both");
            // A forced roll of both schedules raises the weekly nonce by exactly one.
            assertEquals(nonce + 1, schedule.weeklyNonce);
            // The roll also draws new counts, so the daily actives are the new count capped by the
            // three available dailies, for example a new count of 2 gives 2.
            assertEquals(Math.min(3, schedule.dailyCount), store.active(QuestCategory.DAILY).size());
            // The rolled weekly count is at least three, but only two weeklies exist, so the
            // player ends with 2.
            assertEquals(2, store.active(QuestCategory.WEEKLY).size());
        } finally {
            console(restore);
        }
    }

    @Test
    void picksSkipSignaturesHeldElsewhereKeepProgressOnReapplyAndRerollsStartOver() throws Exception {
        QuestSchedule schedule = QuestScheduleSavedData.get(server()).schedule();
        String restore = "stextras schedule count set both " + schedule.dailyCount + " " + schedule.weeklyCount;
        // The pack path weekly/novice/q5_pigs becomes this id: namespace qtest, folders joined by
        // underscores.
        class_2960 weeklyPigs = class_2960.method_60655("qtest", "weekly_novice_q5_pigs");
        // With a null tag the quest has no tags, so its signature is just kill plus minecraft:pig,
        // the same as the shipped daily's.
        try (QuestPack pack = new QuestPack("weekly/novice/q5_pigs", tagged("kill", "minecraft:pig", null))) {
            console("join Q5Pick", "stextras schedule count set both 1 2");
            STExtrasQuestStorage store = quests("Q5Pick");
            // A weekly count of 2 takes both available weeklies.
            assertEquals(Set.of(WEEKLY, weeklyPigs), store.active(QuestCategory.WEEKLY));
            assertEquals(Set.of(), store.active(QuestCategory.DAILY));   // its one daily has the weekly pig signature

            // Progress is set before reapplying to check that a reapply does not reset quests the
            // player already holds.
            store.setProgress(weeklyPigs, 4);
            console("stextras schedule apply all false");
            assertEquals(4, store.getProgress(weeklyPigs));
            int salt = store.getWeeklyRerollSalt();
            // A weekly reroll raises the player's reroll salt by one and starts the rerolled quest
            // over at zero progress.
            PlayerQuestAssignmentService.rerollPlayerQuestsWeekly(server(), player("Q5Pick"));
            assertEquals(salt + 1, store.getWeeklyRerollSalt());
            assertEquals(0, store.getProgress(weeklyPigs));
        } finally {
            console(restore);
        }
    }

    @Test
    void requiredQuestsComeFromTheNearestPrestigePoolInANumberThatGrowsWithPrestige() throws Exception {
        // Observed counts: prestige 0 gives 1, 1 gives 2, 10 gives 5, and even 100000 gives only
        // 6.
        assertEquals(List.of(1, 2, 5, 6), List.of(RequiredQuestSelector.questCountForPrestige(0),
                RequiredQuestSelector.questCountForPrestige(1), RequiredQuestSelector.questCountForPrestige(10),
                RequiredQuestSelector.questCountForPrestige(100000)));
        class_2960 third = class_2960.method_60655("qtest", "required_3_novice_q5_r");
        try (QuestPack pack = new QuestPack("required/3/novice/q5_r", tagged("kill", "minecraft:pig", null))) {
            // A fixed seed keeps the picks repeatable; the same rng is shared by all four calls.
            class_5819 rng = class_5819.method_43049(1L);
            // Prestige 2 lies as far from pool 1 as from pool 3 and gets pool 1; its count would
            // be at least 2, but the pool holds one quest, so the list has one element.
            assertEquals(List.of(REQUIRED), RequiredQuestSelector.selectRequiredForPrestige(2, rng));
            // Prestige 3 and 9 both get the prestige-3 pool, and prestige 0 falls back to pool 1.
            assertEquals(List.of(third), RequiredQuestSelector.selectRequiredForPrestige(3, rng));
            assertEquals(List.of(third), RequiredQuestSelector.selectRequiredForPrestige(9, rng));
            assertEquals(List.of(REQUIRED), RequiredQuestSelector.selectRequiredForPrestige(0, rng));
        }
    }

    @Test
    void aCompletedRepeatableStaysOffWhileItsCooldownRunsWithASinglePlayerClientJoined() throws Exception {
        try {
            ClientMain.join(server(), "Q5Rep");
            // The quest is completed, then added again, and the player leaves and rejoins, so both
            // the add and the join have to respect the cooldown.
            console("stextras quests manage complete " + REPEATABLE + " Q5Rep",
                    "stextras quests manage add " + REPEATABLE + " Q5Rep", "leave Q5Rep", "join Q5Rep");
        } finally {
            ClientMain.leave();
        }
        STExtrasQuestStorage store = quests("Q5Rep");
        assertFalse(store.active(QuestCategory.REPEATABLE).contains(REPEATABLE));
        assertTrue(store.completed(QuestCategory.REPEATABLE).contains(REPEATABLE));
        // Only the lower bound is checked, since the cooldown keeps counting down while the test
        // runs.
        assertTrue(store.cooldownRemaining(REPEATABLE) > 3500);

        // Resetting the cooldown puts the repeatable back among the active quests at once, without
        // a rejoin.
        console("stextras quests manage cooldown reset " + REPEATABLE + " Q5Rep");
        assertEquals(Set.of(REPEATABLE), store.active(QuestCategory.REPEATABLE));
        assertFalse(store.isOnCooldown(REPEATABLE));
    }

    @Test
    void raceQuestsFollowTheCurrentRaceOnceItCannotEvolveFurther() throws Exception {
        class_2960 divine = class_2960.method_60655("qtest", "race_stextras_divine_kobold_0");
        // The race pack folder stextras_divine_kobold gives the race stextras:divine_kobold and
        // quest ids ending in the quest's index, here _0.
        try (QuestPack pack = new QuestPack("race_prestige/stextras_divine_kobold",
                "{\"quests\":[{\"creator\":\"kill\",\"type\":\"minecraft:pig\",\"amount\":2}]}")) {
            // This is static config shared with other tests, so the finally block turns it back
            // off.
            PrestigeUtils.CONFIG_PRESTIGE.ImmediateRaceQuests = true;
            class_3222 player = server().standinJoin("Q5Race");
            STExtrasQuestStorage store = quests("Q5Race");
            RaceAPI.getRaceFrom(player).setRace(STExtrasRaces.KOBOLD.get());
            // setupQuests is called again after each race change, because setting the race alone
            // is not what the test checks.
            PlayerQuestAssignmentService.setupQuests(server(), player);
            assertEquals(Set.of(), store.active(QuestCategory.RACE_PRESTIGE));   // a kobold can still evolve

            RaceAPI.getRaceFrom(player).setRace(STExtrasRaces.DIVINE_KOBOLD.get());
            PlayerQuestAssignmentService.setupQuests(server(), player);
            assertEquals(Set.of(divine), store.active(QuestCategory.RACE_PRESTIGE));

            // Once the race is marked complete, ensureRacePrestigeForCurrentRace removes its quest
            // from the active set.
            console("stextras race prestige mark-complete stextras:divine_kobold Q5Race");
            PlayerQuestAssignmentService.ensureRacePrestigeForCurrentRace(player);
            assertEquals(Set.of(), store.active(QuestCategory.RACE_PRESTIGE));
        } finally {
            PrestigeUtils.CONFIG_PRESTIGE.ImmediateRaceQuests = false;
        }
    }

    @Test
    void completingAQuestGrantsItemsXpPrestigeBoostedEssenceAndRunsItsCommands() throws Exception {
        class_2960 quest = class_2960.method_60655("qtest", "daily_novice_q5_reward");
        try (QuestPack pack = new QuestPack("daily/novice/q5_reward", "{\"name\":\"Reward\",\"creator\":\"kill\","
                + "\"type\":\"minecraft:pig\",\"amount\":1,\"rewards\":{\"xp\":30,\"re\":100,"
                + "\"items\":[{\"id\":\"stextras:rimuru_katana\",\"count\":2}],\"commands\":[\"stextras player soulgrade add 4 Q5Reward\"]}}")) {
            class_3222 player = server().standinJoin("Q5Reward");
            ((TensuraPlayerStorage) TensuraStorages.getPlayerDataFrom(player)).setResetCounter(2);
            // Completing through the command grants every reward kind at once, including running
            // the listed soulgrade command for the same player.
            console("stextras quests manage complete " + quest + " Q5Reward");
            assertEquals(110, ((ISTExtrasPlayer) player).getReincarnationEssence());   // 100 * (1 + 2 * 0.05) for a daily
            assertEquals(4, ((ISTExtrasPlayer) player).getSoulGrade());
            assertEquals(30, player.standinExperiencePoints());
            // Counts are summed over all inventory stacks, so the check holds whether the two
            // katanas land in one stack or two.
            assertEquals(2, player.method_31548().items.stream()
                    .filter(stack -> stack.method_7909() == STExtrasItems.RIMURU_KATANA.get()).mapToInt(class_1799::method_7947).sum());
            assertTrue(quests("Q5Reward").completed(QuestCategory.DAILY).contains(quest));
        }
    }

    /**
     * Builds a minimal quest JSON with amount 5 and the creator as its name; the tags array is
     * left out when tag is null, for example tagged("kill", "minecraft:pig", "q5a") tags the quest
     * "q5a".
     */
    static String tagged(String creator, String type, String tag) {
        return "{\"name\":\"" + creator + "\",\"creator\":\"" + creator + "\",\"type\":\"" + type + "\",\"amount\":5"
                + (tag == null ? "" : ",\"tags\":[\"" + tag + "\"]") + "}";
    }

    static class_3222 player(String name) throws Exception {
        // Looks the player up by name in the server's player list.
        return server().method_3760().method_14566(name);
    }

    static STExtrasQuestStorage quests(String name) throws Exception {
        // Goes through ISTExtrasQuests to the quest storage attached to the player, so assertions
        // see the live server state.
        return ((ISTExtrasQuests) player(name)).stextras$getQuests();
    }

    static class_2960 id(String path) {
        return class_2960.method_60655("stextras", path);
    }
}
