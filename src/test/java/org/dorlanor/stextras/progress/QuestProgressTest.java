/*
 * Drives quest progress through real game events on a running server. Before all tests, a datapack
 * of quest JSON files is written into the world's datapacks folder, and after all tests it is
 * removed. Each test joins a fresh player, adds the daily quests it needs by console command, and
 * fires one kind of game action. It then reads progress or completion from that player's
 * STExtrasQuestStorage. The printed helper captures System.out to check chat, title and subtitle
 * lines sent to the player. Quest ids follow the file paths: daily/novice/kill_pigs becomes
 * progress:daily_novice_kill_pigs.
 */
package org.dorlanor.stextras.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.menu.ReincarnationMenu;
import io.github.manasmods.tensura.menu.SmithingBenchMenu;
import io.github.manasmods.tensura.race.RaceHelper;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.player.TensuraPlayerStorage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1720;
import net.minecraft.class_1728;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_4862;
import net.minecraft.class_7923;

import org.dorlanor.stextras.ServerTestSupport;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.dorlanor.stextras.utils.TextUtil;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Quest progress from game events, completion and rewards, through the mod's listeners and mixins. */
class QuestProgressTest {
    /**
     * Items registered under the progress namespace during static setup. BREAD is the only one
     * built with the food flag, and it is the item the consume and cook quests target.
     */
    private static final class_1792 GEM = item("gem", false), BREAD = item("bread", true), CARROT = item("carrot", false);
    /**
     * Crop age runs from 0 to 7. The farming test treats 7 as grown.
     */
    private static final class_2758 AGE = new class_2758("age", 0, 7);
    /**
     * Test crop block that drops 3 CARROT, so one grown harvest meets the amount 3 of the farm
     * quest.
     */
    private static final class_2248 CARROTS = class_2378.method_10230(class_7923.field_41175, id("progress", "carrots"),
            new class_2248(AGE).standinDrops(new class_1799(CARROT, 3)));
    private static Path pack;

    private static class_1792 item(String path, boolean food) {
        class_1792.class_1793 properties = new class_1792.class_1793();
        properties.standinFood = food;
        return class_2378.method_10230(class_7923.field_41178, id("progress", path), new class_1792(properties));
    }

    @BeforeAll
    static void writePack() throws Exception {
        pack = ServerTestSupport.world().resolve("datapacks/progress_test");
        Path q = pack.resolve("data/progress/st_quests");
        // Keys are paths under st_quests, and their first folder picks the category: daily,
        // repeatable, required/0 or race_prestige. Values are the quest JSON.
        Map<String, String> quests = Map.ofEntries(
                Map.entry("daily/novice/kill_pigs", "{\"name\":\"Pig Hunt\",\"creator\":\"kill\",\"type\":\"minecraft:pig\",\"amount\":2,"
                        + "\"rewards\":{\"items\":[{\"id\":\"progress:gem\",\"count\":2}],\"xp\":7,\"re\":10,"
                        + "\"commands\":[\"stextras player soulgrade add 1 ProgKiller\"]}}"),
                Map.entry("daily/novice/slay_monsters", "{\"name\":\"Monster Slayer\",\"creator\":\"kill\",\"type\":\"monster\",\"amount\":2}"),
                Map.entry("daily/novice/mine_stone", "{\"name\":\"Quarry\",\"creator\":\"mine\",\"type\":\"minecraft:stone\",\"amount\":1}"),
                Map.entry("daily/novice/farm_carrots", "{\"name\":\"Harvest\",\"creator\":\"farm\",\"type\":\"progress:carrot\",\"amount\":3}"),
                Map.entry("daily/novice/craft_gems", "{\"name\":\"Cutter\",\"creator\":\"craft\",\"type\":\"progress:gem\",\"amount\":5}"),
                Map.entry("daily/novice/trade_gems", "{\"name\":\"Barter\",\"creator\":\"trade\",\"type\":\"progress:gem\",\"amount\":2}"),
                Map.entry("daily/novice/smith_gem", "{\"name\":\"Smith\",\"creator\":\"smith_minecraft\",\"type\":\"progress:gem\",\"amount\":1}"),
                Map.entry("daily/novice/bench_gem", "{\"name\":\"Bench\",\"creator\":\"smith_tensura\",\"type\":\"progress:gem\",\"amount\":1}"),
                Map.entry("daily/novice/cook_bread", "{\"name\":\"Baker\",\"creator\":\"cook\",\"type\":\"progress:bread\",\"amount\":2}"),
                Map.entry("daily/novice/breed_pigs", "{\"name\":\"Farmer\",\"creator\":\"breed\",\"type\":\"minecraft:pig\",\"amount\":1}"),
                Map.entry("daily/novice/eat_bread", "{\"name\":\"Glutton\",\"creator\":\"consume\",\"type\":\"progress:bread\",\"amount\":2}"),
                Map.entry("daily/novice/name_pigs", "{\"name\":\"Namer\",\"creator\":\"name\",\"type\":\"minecraft:pig\",\"amount\":2}"),
                Map.entry("repeatable/novice/name_pigs", "{\"name\":\"Namer Again\",\"creator\":\"name\",\"type\":\"minecraft:pig\",\"amount\":2}"),
                Map.entry("daily/novice/spirit_pigs", "{\"name\":\"Haunt\",\"creator\":\"spiritual_damage\",\"type\":\"minecraft:pig\",\"amount\":5}"),
                Map.entry("daily/novice/master_sage", "{\"name\":\"Sage\",\"creator\":\"master\",\"type\":\"tensura:sage\"}"),
                Map.entry("daily/novice/master_extra", "{\"name\":\"Extras\",\"creator\":\"master_type\",\"type\":\"tensura:extra\",\"amount\":2}"),
                Map.entry("required/0/novice/eat_carrot", "{\"name\":\"Carrot\",\"creator\":\"consume\",\"type\":\"progress:carrot\",\"amount\":1}"),
                Map.entry("race_prestige/stextras_divine_wisp", "{\"soul_grade\":2,\"lore_message\":{\"chat\":\"Lore of %race%\"},"
                        + "\"start_message\":{\"chat\":\"Trials begin\"},"
                        + "\"completed_message\":{\"title\":\"Done\",\"subtitle\":\"All trials\",\"chat\":\"Wisp trials complete\"},"
                        + "\"quests\":[{\"creator\":\"kill\",\"type\":\"minecraft:pig\",\"amount\":3,\"stat_first\":true},"
                        + "{\"creator\":\"name\",\"type\":\"minecraft:pig\",\"amount\":1}]}"));
        // Keys hold subfolders, so the parent directories are created before each write.
        for (Map.Entry<String, String> e : quests.entrySet()) {
            Path file = q.resolve(e.getKey() + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, e.getValue());
        }
        // The reload makes the server read the new datapack into the quest registry before any
        // test runs.
        ServerTestSupport.console("reload");
    }

    @AfterAll
    static void removePack() throws Exception {
        try (Stream<Path> files = Files.walk(pack)) {
            // Reverse order visits files before the directories holding them, so each directory is
            // empty when it is deleted.
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
        // Reloading after deletion drops the test quests from the registry.
        ServerTestSupport.console("reload");
    }

    private static class_2960 id(String ns, String path) {
        return class_2960.method_60655(ns, path);
    }

    /**
     * Builds the id of a daily quest from its short name. For example, "eat_bread" gives
     * progress:daily_novice_eat_bread.
     */
    private static class_2960 daily(String name) {
        return id("progress", "daily_novice_" + name);
    }

    private static class_3222 join(String name, String... dailies) throws Exception {
        class_3222 p = ServerTestSupport.server().standinJoin(name);
        // Each named daily is added to the new player's active quests by console command,
        // addressed by player name.
        for (String d : dailies) ServerTestSupport.console("stextras quests manage add " + daily(d) + " " + name);
        return p;
    }

    private static STExtrasQuestStorage store(class_3222 p) {
        return STExtarsStorage.quests(p);
    }

    private static boolean done(class_3222 p, String dailyName) {
        return store(p).completed(QuestCategory.DAILY).contains(daily(dailyName));
    }

    /** What the server printed (chat, titles) while the action ran. */
    private static String printed(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush with UTF-8 keeps the captured bytes complete and decodable when read back
        // below.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // The original stream comes back even if the action throws.
            System.setOut(old);
        }
        // Echoes the captured output to the real stream so it still shows in the test log.
        old.print(out.toString(StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    private static class_1296 pig(class_3222 p) {
        return new class_1296(class_1299.field_6093, p.method_37908());
    }

    private static void fill(class_1703 menu, int slot, class_1792 item, int count) {
        // Puts the stack straight into the menu slot as the item waiting to be taken.
        menu.slots.get(slot).standinSet(new class_1799(item, count));
    }

    @Test
    void aKillQuestOfTwoCompletesOnTheSecondKillAndPaysItsRewards() throws Exception {
        class_3222 p = join("ProgKiller", "kill_pigs");
        ((TensuraPlayerStorage) TensuraStorages.getPlayerDataFrom(p)).setResetCounter(2);
        // A death caused by another pig does not count, so only the second death adds progress,
        // giving 1.
        pig(p).method_6078(new class_1282(pig(p)));
        pig(p).method_6078(new class_1282(p));
        assertEquals(1, store(p).getProgress(daily("kill_pigs")));

        // The third pig completes the quest. The capture checks that the completion chat goes to
        // this player and carries the small-caps quest name.
        String chat = printed(() -> pig(p).method_6078(new class_1282(p)));
        assertTrue(chat.startsWith("[to ProgKiller]") && chat.contains(TextUtil.toSmallCaps("Pig Hunt")), chat);
        assertTrue(done(p, "kill_pigs"));
        // The rewards arrive together: 2 gems in the first inventory slot, then 7 experience
        // points.
        assertEquals(2, p.method_31548().items.get(0).method_7947());
        assertEquals(GEM, p.method_31548().items.get(0).method_7909());
        assertEquals(7, p.standinExperiencePoints());
        assertEquals(11, STExtarsStorage.Player.getReincarnationEssence(p));   // 10 boosted 5% per prestige, at prestige 2
        // The reward command names ProgKiller, which is why this test joins under that exact name.
        assertEquals(1, STExtarsStorage.Player.getSoulGrade(p));               // the reward command ran
    }

    @Test
    void aKillQuestByMobCategoryCountsMonstersAndNotPigs() throws Exception {
        class_3222 p = join("ProgSlayer", "slay_monsters");
        // A pig is not in the monster category and leaves progress at 0. A tensura shizu killed
        // next counts 1.
        pig(p).method_6078(new class_1282(p));
        assertEquals(0, store(p).getProgress(daily("slay_monsters")));
        new class_1309(class_7923.field_41177.method_10223(id("tensura", "shizu")), p.method_37908()).method_6078(new class_1282(p));
        assertEquals(1, store(p).getProgress(daily("slay_monsters")));
    }

    @Test
    void minedAndFarmedBlocksCountThroughBlockBreakAndCropsOnlyWhenGrown() throws Exception {
        class_3222 p = join("ProgMiner", "mine_stone", "farm_carrots");
        class_2338 pos = new class_2338(0, 64, 0);
        // Places stone with flag 3 and breaks it through field_13974 as the player. One mined
        // block completes the amount 1 quest.
        p.method_37908().method_8652(pos, class_2246.field_10340.method_9564(), 3);
        p.field_13974.method_14266(pos);
        assertTrue(done(p, "mine_stone"));

        // A crop at age 3 is not grown and counts nothing, even though it is broken.
        p.method_37908().method_8652(pos, CARROTS.method_9564().method_11657(AGE, 3), 3);
        p.field_13974.method_14266(pos);
        assertEquals(0, store(p).getProgress(daily("farm_carrots")));
        p.method_37908().method_8652(pos, CARROTS.method_9564().method_11657(AGE, 7), 3);
        p.field_13974.method_14266(pos);
        assertTrue(done(p, "farm_carrots"));   // the grown crop's 3 carrots count 3
    }

    @Test
    void aCraftOfThreeCountsThreeTakenOrShiftClickedAndOtherItemsNothing() throws Exception {
        class_3222 p = join("ProgCrafter", "craft_gems");
        class_1714 menu = new class_1714(1, p.method_31548());
        fill(menu, 0, GEM, 3);
        // Taking a result stack of 3 counts 3. The shift-click of 1 below brings the total to 4.
        menu.standinClickSlot(p, 0, false);
        assertEquals(3, store(p).getProgress(daily("craft_gems")));
        fill(menu, 0, GEM, 1);
        menu.standinClickSlot(p, 0, true);
        assertEquals(4, store(p).getProgress(daily("craft_gems")));
        fill(menu, 0, GEM, 1);   // the next result, refilled after a shift-click
        // An empty stack passed to method_7667 adds nothing.
        menu.slots.get(0).method_7667(p, class_1799.field_8037);   // onTake with the emptied stack
        assertEquals(4, store(p).getProgress(daily("craft_gems")));
        // A shift-clicked result of another item does not count toward the gem quest.
        fill(menu, 0, BREAD, 2);
        menu.standinClickSlot(p, 0, true);
        assertEquals(4, store(p).getProgress(daily("craft_gems")));
    }

    @Test
    void aTradeCountsTheResultTaken() throws Exception {
        class_3222 p = join("ProgTrader", "trade_gems");
        class_1728 menu = new class_1728(1, p.method_31548());
        // The active offer's result is 2 gems. Shift-clicking them from result slot 2 meets the
        // amount 2.
        menu.standinTradeContainer.standinSetActiveOffer(new class_1914(new class_1799(GEM, 2)));
        fill(menu, 2, GEM, 2);
        menu.standinClickSlot(p, 2, true);
        assertTrue(done(p, "trade_gems"));
    }

    @Test
    void smithingCountsTheResultOfTheVanillaTableAndOfTheTensuraBench() throws Exception {
        class_3222 p = join("ProgSmith", "smith_gem", "bench_gem");
        class_4862 table = new class_4862(1, p.method_31548());
        // Slot 0 of the vanilla table is not the result, so taking from it counts nothing. Slot 3
        // does count.
        fill(table, 0, GEM, 1);
        table.standinClickSlot(p, 0, true);
        assertFalse(done(p, "smith_gem"));
        fill(table, 3, GEM, 1);
        table.standinClickSlot(p, 3, true);
        assertTrue(done(p, "smith_gem"));

        SmithingBenchMenu bench = new SmithingBenchMenu(2, p.method_31548(), class_3914.field_17304);
        // On the Tensura bench the result sits in slot 36.
        fill(bench, 36, GEM, 1);
        bench.standinClickSlot(p, 36, true);
        assertTrue(done(p, "bench_gem"));
    }

    @Test
    void cookingCountsTheFurnaceResultTakenOrShiftClicked() throws Exception {
        class_3222 p = join("ProgCook", "cook_bread");
        class_1720 furnace = new class_1720(1, p.method_31548());
        // Slot 2 is the furnace result. A plain take counts 1 and a shift-click counts 1 more,
        // which completes the amount 2.
        fill(furnace, 2, BREAD, 1);
        furnace.standinClickSlot(p, 2, false);
        assertEquals(1, store(p).getProgress(daily("cook_bread")));
        fill(furnace, 2, BREAD, 1);
        furnace.standinClickSlot(p, 2, true);
        assertTrue(done(p, "cook_bread"));
    }

    @Test
    void breedingCountsForThePlayerWhoFedTheParents() throws Exception {
        class_3222 p = join("ProgBreeder", "breed_pigs");
        class_1429 mother = new class_1429(class_1299.field_6093, p.method_37908());
        class_1429 father = new class_1429(class_1299.field_6093, p.method_37908());
        // Breeding before p is tied to either parent gives p no credit.
        mother.method_24650(p.method_51469(), father);
        assertFalse(done(p, "breed_pigs"));
        // After method_6480 ties father to p, the same breeding call completes the quest for p.
        father.method_6480(p);
        mother.method_24650(p.method_51469(), father);
        assertTrue(done(p, "breed_pigs"));
    }

    @Test
    void eatingCountsOneFoodPerUseWhateverTheStackSize() throws Exception {
        class_3222 p = join("ProgEater", "eat_bread");
        class_1799 loaf = new class_1799(BREAD, 5);
        // One use of a stack of 5 counts 1, so two uses are needed for the amount 2.
        BREAD.method_7861(loaf, p.method_37908(), p);
        assertEquals(1, store(p).getProgress(daily("eat_bread")));
        BREAD.method_7861(loaf, p.method_37908(), p);
        assertTrue(done(p, "eat_bread"));
    }

    @Test
    void namingCountsForTheDailyQuestBeforeTheRepeatableOne() throws Exception {
        class_3222 p = join("ProgNamer", "name_pigs");
        class_2960 repeatable = id("progress", "repeatable_novice_name_pigs");
        // With both naming quests on the pig, the daily takes the first two names. Only once it is
        // complete does the third name go to the repeatable quest.
        TensuraEntityEvents.NAMING_EVENT.invoker().name(pig(p), p, 0, 0, "normal", "Babe");
        assertEquals(1, store(p).getProgress(daily("name_pigs")));
        assertEquals(0, store(p).getProgress(repeatable));
        TensuraEntityEvents.NAMING_EVENT.invoker().name(pig(p), p, 0, 0, "normal", "Wilbur");
        assertTrue(done(p, "name_pigs"));
        TensuraEntityEvents.NAMING_EVENT.invoker().name(pig(p), p, 0, 0, "normal", "Napoleon");
        assertEquals(1, store(p).getProgress(repeatable));
    }

    @Test
    void spiritualDamageCountsTheRoundedAmountAndAtLeastOne() throws Exception {
        class_3222 p = join("ProgHaunter", "spirit_pigs");
        // 0.3 rounds to 0 but still counts 1. Then 3.6 rounds to 4, making 5, the amount needed.
        TensuraEntityEvents.SPIRITUAL_HURT_EVENT.invoker().hurt(pig(p), p, 0.3f, 0.3f, 0.3f, new class_1282(p));
        assertEquals(1, store(p).getProgress(daily("spirit_pigs")));
        TensuraEntityEvents.SPIRITUAL_HURT_EVENT.invoker().hurt(pig(p), p, 3.6f, 3.6f, 3.6f, new class_1282(p));
        assertTrue(done(p, "spirit_pigs"));
    }

    @Test
    void masteringASkillCompletesItsQuestAndCountsItsTypeOnce() throws Exception {
        class_3222 p = join("ProgMaster", "master_sage", "master_extra");
        ManasSkillInstance sage = new ManasSkillInstance(ExtraSkills.SAGE.get());
        // From mastery 98, the first point does not complete the quest and the second does. That
        // same completion counts 1 for the extra skill type.
        sage.setMastery(98);
        sage.addMasteryPoint(p);
        assertFalse(done(p, "master_sage"));
        sage.addMasteryPoint(p);
        assertTrue(done(p, "master_sage"));
        assertEquals(1, store(p).getProgress(daily("master_extra")));
        // Resets the quest and adds it again to check that extra points on an already mastered
        // skill do not complete it a second time.
        store(p).resetQuest(daily("master_sage"));
        ServerTestSupport.console("stextras quests manage add " + daily("master_sage") + " ProgMaster");
        sage.addMasteryPoint(p);   // a point on the skill already at max mastery
        assertFalse(done(p, "master_sage"));
        // Reaching max mastery again leaves the type count at 1, so each skill counts only once
        // toward its type.
        sage.setMastery(99);
        sage.addMasteryPoint(p);
        assertEquals(1, store(p).getProgress(daily("master_extra")));
    }

    @Test
    void evolvingStartsRaceQuestsSeededFromKillStatsAndTheLastOneSendsTheRaceCompletion() throws Exception {
        class_3222 p = join("ProgRacer");
        pig(p).method_6078(new class_1282(p));
        pig(p).method_6078(new class_1282(p));
        // With ImmediateRaceQuests on, evolving starts the race quests at once.
        PrestigeUtils.CONFIG_PRESTIGE.ImmediateRaceQuests = true;
        try {
            // The lore message has %race% replaced by the race name Divine Wisp.
            String lore = printed(() -> RaceHelper.evolveRace(p, STExtrasRaces.DIVINE_WISP.get(), false, true));
            assertTrue(lore.contains("[to ProgRacer] " + TextUtil.toSmallCaps("Lore of Divine Wisp")), lore);
            // Race quest ids take the race id plus the index of the entry. Index 0 is the
            // stat_first kill quest.
            class_2960 kill = id("progress", "race_stextras_divine_wisp_0");
            // The two earlier pig kills seed the quest at 2, so one more kill completes its amount
            // of 3.
            assertEquals(2, store(p).getProgress(kill));
            pig(p).method_6078(new class_1282(p));
            assertTrue(store(p).completed(QuestCategory.RACE_PRESTIGE).contains(kill));

            // Naming completes the last race quest, which sends the completed_message title,
            // subtitle and chat.
            String end = printed(() -> TensuraEntityEvents.NAMING_EVENT.invoker().name(pig(p), p, 0, 0, "normal", "Last"));
            assertTrue(end.contains("[title to ProgRacer] " + TextUtil.toSmallCaps("Done"))
                    && end.contains("[subtitle to ProgRacer] " + TextUtil.toSmallCaps("All trials"))
                    && end.contains("[to ProgRacer] " + TextUtil.toSmallCaps("Wisp trials complete")), end);
        } finally {
            // Turned back off so later tests, such as the next one, evolve without immediate race
            // quests.
            PrestigeUtils.CONFIG_PRESTIGE.ImmediateRaceQuests = false;
        }
    }

    @Test
    void aKillThatStartsAStatFirstRaceQuestCountsOnTopOfTheEarlierKills() throws Exception {
        class_3222 p = join("ProgStarter");
        pig(p).method_6078(new class_1282(p));
        pig(p).method_6078(new class_1282(p));
        // The race is set directly, with ImmediateRaceQuests off, so no race quest is active yet.
        RaceAPI.getRaceFrom(p).setRace(STExtrasRaces.DIVINE_WISP.get());
        // This kill starts the stat_first quest seeded with the two earlier kills and also counts
        // itself: 2 + 1 = 3 completes it.
        pig(p).method_6078(new class_1282(p));
        assertTrue(store(p).completed(QuestCategory.RACE_PRESTIGE).contains(id("progress", "race_stextras_divine_wisp_0")));
    }

    @Test
    void choosingARaceAppliesTheRequiredQuestsOfThePrestige() throws Exception {
        class_3222 p = join("ProgChooser");
        // Emptying REQUIRED first means the assertion below sees only what choosing a race adds.
        store(p).clearCategory(QuestCategory.REQUIRED);
        ReincarnationMenu.setRace(p, STExtrasRaces.KOBOLD.get(), false, false);
        // The set holds exactly the one quest from the required/0 folder. For this player that is
        // the only required quest the race choice applies.
        assertEquals(java.util.Set.of(id("progress", "required_0_novice_eat_carrot")), store(p).active(QuestCategory.REQUIRED));
    }
}
