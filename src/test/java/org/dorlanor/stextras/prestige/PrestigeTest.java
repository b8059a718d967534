/*
 * Tests the prestige rules on a running server: the checks in PrestigeUtils.canPrestige, the
 * essence cost and boss-kill requirement tables, the reset scroll that carries out a prestige, the
 * reroll of quest schedules, and sending the boss-kill count to the client. The helpers qualified,
 * kill and resets build a player who meets the prestige 0 conditions, record boss kills against
 * that player, and read the Tensura reset counter. Some tests change the shared
 * PrestigeUtils.CONFIG_PRESTIGE or write a datapack file and reload. Each of those tests undoes
 * its change in a finally block, so later tests do not inherit it.
 */
package org.dorlanor.stextras.prestige;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.item.misc.ResetScrollItem;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.player.TensuraPlayerStorage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.dorlanor.stextras.ServerTestSupport;
import org.dorlanor.stextras.net.C2S.OpenPrestigeScreenPacket;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.junit.jupiter.api.Test;

class PrestigeTest {
    /**
     * One scroll instance is shared by every test. Each standinUse call acts only on the player
     * passed to it.
     */
    private static final ResetScrollItem SCROLL = new ResetScrollItem(new class_1792.class_1793());

    /** A player at max evolution, true hero, with the essence and boss kills prestige 0 asks for. */
    private static class_3222 qualified(String name) throws Exception {
        class_3222 p = ServerTestSupport.server().standinJoin(name);
        RaceAPI.getRaceFrom(p).setRace(STExtrasRaces.DIVINE_KOBOLD.get());
        TensuraStorages.getExistenceFrom(p).setTrueHero(true);
        // 500 is the cost at reset counter 0, as essenceCostTable pins down.
        STExtarsStorage.Player.setReincarnationEssence(p, 500);
        // canPrestige refuses while any REQUIRED quest is active, so the helper empties that set.
        STExtarsStorage.quests(p).active(QuestCategory.REQUIRED).clear();
        // One kill meets requiredBossKills(0), which is 1.
        kill(p, "charybdis", 1);
        return p;
    }

    private static void kill(class_3222 p, String boss, int times) {
        // Looks up the entity type registered as tensura:<boss>.
        class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60655("tensura", boss));
        // Each iteration builds a fresh entity of that type and runs method_6078 on it with a
        // class_1282 built from p. Every pass counts as one kill by p.
        for (int i = 0; i < times; i++) new class_1309(type, p.method_37908()).method_6078(new class_1282(p));
    }

    private static int resets(class_3222 p) {
        return TensuraStorages.getPlayerDataFrom(p).getResetCounter();
    }

    @Test
    void resetScrollPrestigesAQualifiedPlayerAndRefusesOneWithoutBossKills() throws Exception {
        class_3222 alex = qualified("PrestigeAlex");
        SCROLL.standinUse(alex);
        // The scroll spent the full 500 essence, raised the reset counter to 1 and gave soul grade
        // 1, because no race prestige quest is completed.
        assertEquals(1, resets(alex));
        assertEquals(1, STExtarsStorage.Player.getSoulGrade(alex));
        assertEquals(0, STExtarsStorage.Player.getReincarnationEssence(alex));

        // Bea meets every condition except boss kills, since kill is never called for her. The
        // scroll must leave all three values unchanged.
        class_3222 bea = ServerTestSupport.server().standinJoin("PrestigeBea");
        RaceAPI.getRaceFrom(bea).setRace(STExtrasRaces.DIVINE_KOBOLD.get());
        TensuraStorages.getExistenceFrom(bea).setTrueHero(true);
        STExtarsStorage.Player.setReincarnationEssence(bea, 500);
        SCROLL.standinUse(bea);
        assertEquals(0, resets(bea));
        assertEquals(0, STExtarsStorage.Player.getSoulGrade(bea));
        assertEquals(500, STExtarsStorage.Player.getReincarnationEssence(bea));
    }

    @Test
    void aCompletedRacePrestigeGivesItsSoulGradeInsteadOfOne() throws Exception {
        // A datapack file under st_quests/race_prestige named after the race id defines a race
        // prestige with soul_grade 3. The reload below loads it into QuestRegistry.
        Path pack = ServerTestSupport.world().resolve("datapacks/prestige_test/data/stextras/st_quests/race_prestige");
        Files.createDirectories(pack);
        Files.writeString(pack.resolve("stextras_divine_kobold.json"), """
                {"soul_grade": 3, "quests": [{"creator": "kill", "type": "minecraft:pig", "amount": 1}]}""");
        try {
            ServerTestSupport.console("reload");
            class_3222 p = qualified("PrestigeFay");
            // Marks every RACE_PRESTIGE quest bound to the divine kobold as completed. This makes
            // hasCompletedRace true, so the prestige grants 3 instead of the default 1.
            for (QuestDefinition q : QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE)) {
                if (STExtrasRaces.DIVINE_KOBOLD.getId().equals(q.race)) STExtarsStorage.quests(p).markCompleted(q.id);
            }
            SCROLL.standinUse(p);
            assertEquals(1, resets(p));
            assertEquals(3, STExtarsStorage.Player.getSoulGrade(p));
            assertTrue(STExtarsStorage.quests(p).hasCompletedRace(STExtrasRaces.DIVINE_KOBOLD.getId()));
        } finally {
            // Deleting the file and reloading takes the test race prestige out of the registry for
            // the other tests.
            Files.delete(pack.resolve("stextras_divine_kobold.json"));
            ServerTestSupport.console("reload");
        }
    }

    @Test
    void prestigeRerollsTheConfiguredSchedules() throws Exception {
        class_3222 p = qualified("PrestigeGus");
        STExtrasQuestStorage store = STExtarsStorage.quests(p);
        var config = PrestigeUtils.CONFIG_PRESTIGE;
        try {
            // The padded lower-case value still bumps only the weekly salt, to 1, while the daily
            // salt stays 0.
            config.prestigeQuestRerollMode = " weekly ";
            PrestigeUtils.doPrestige(p);
            assertEquals(0, store.getDailyRerollSalt());
            assertEquals(1, store.getWeeklyRerollSalt());
            config.prestigeQuestRerollMode = "sometimes";   // unknown modes reroll both
            PrestigeUtils.doPrestige(p);
            assertEquals(1, store.getDailyRerollSalt());
            assertEquals(2, store.getWeeklyRerollSalt());
        } finally {
            config.prestigeQuestRerollMode = "NONE";
        }
    }

    @Test
    void canPrestigeNeedsEveryCondition() throws Exception {
        class_3222 p = qualified("PrestigeCara");
        assertTrue(PrestigeUtils.canPrestige(p));

        // A race with a further evolution fails, and so does a null race.
        RaceAPI.getRaceFrom(p).setRace(STExtrasRaces.KOBOLD_CHIEFTAIN.get());
        assertFalse(PrestigeUtils.canPrestige(p), "a further evolution is left");
        RaceAPI.getRaceFrom(p).setRace(null);
        assertFalse(PrestigeUtils.canPrestige(p), "no race yet");
        RaceAPI.getRaceFrom(p).setRace(STExtrasRaces.DIVINE_KOBOLD.get());

        TensuraStorages.getExistenceFrom(p).setTrueHero(false);
        assertFalse(PrestigeUtils.canPrestige(p), "neither true hero nor true demon lord");
        // A true demon lord passes even with true hero turned off.
        TensuraStorages.getExistenceFrom(p).setTrueDemonLord(true);
        assertTrue(PrestigeUtils.canPrestige(p), "a true demon lord qualifies too");

        STExtarsStorage.Player.setReincarnationEssence(p, 499);
        assertFalse(PrestigeUtils.canPrestige(p), "essence short of the cost");
        STExtarsStorage.Player.setReincarnationEssence(p, 500);

        // At reset counter 1 the cost is 625 and two boss kills are needed.
        ((TensuraPlayerStorage) TensuraStorages.getPlayerDataFrom(p)).setResetCounter(1);
        STExtarsStorage.Player.setReincarnationEssence(p, 625);
        assertFalse(PrestigeUtils.canPrestige(p), "one boss kill where two are needed");
        // Shizu adds a second kill to the earlier charybdis kill, which meets the requirement of
        // two.
        kill(p, "shizu", 1);
        assertTrue(PrestigeUtils.canPrestige(p));

        // Any id in the active REQUIRED set blocks prestige, even one with no quest definition
        // behind it.
        STExtarsStorage.quests(p).active(QuestCategory.REQUIRED).add(class_2960.method_60655("stextras", "prestige_test_required"));
        assertFalse(PrestigeUtils.canPrestige(p), "a required quest is still active");
    }

    @Test
    void essenceCostTable() {
        // A negative counter costs the same as counter 0. The rest of the table pins the exact
        // values: 625 at 1, then 23000, 25750 and 28850 at 20, 21 and 22.
        assertEquals(500, PrestigeUtils.getReincarnationEssenceCost(-1));
        assertEquals(500, PrestigeUtils.getReincarnationEssenceCost(0));
        assertEquals(625, PrestigeUtils.getReincarnationEssenceCost(1));
        assertEquals(23000, PrestigeUtils.getReincarnationEssenceCost(20));
        assertEquals(25750, PrestigeUtils.getReincarnationEssenceCost(21));
        assertEquals(28850, PrestigeUtils.getReincarnationEssenceCost(22));
    }

    @Test
    void bossKillsCountEveryKillInRepeatModeAndEachBossOnceOtherwise() throws Exception {
        class_3222 p = ServerTestSupport.server().standinJoin("PrestigeEli");
        kill(p, "charybdis", 3);
        kill(p, "shizu", 1);
        var config = PrestigeUtils.CONFIG_PRESTIGE;
        List<String> bosses = config.validBosses;
        try {
            // Repeat mode is the starting setting here. It counts 3 charybdis plus 1 shizu as 4
            // kills. The requirement is 1 at counter 0, 7 at 10 and 15 at 100.
            assertEquals(4, PrestigeUtils.getBossKillCount(p));
            assertEquals(1, PrestigeUtils.requiredBossKills(0));
            assertEquals(7, PrestigeUtils.requiredBossKills(10));
            assertEquals(15, PrestigeUtils.requiredBossKills(100));

            // With repeats off, the same kills count as 2 distinct bosses. The requirement at
            // counter 100 stops at 6.
            config.allowRepeatedPrestigeBossKills = false;
            assertEquals(2, PrestigeUtils.getBossKillCount(p));
            assertEquals(1, PrestigeUtils.requiredBossKills(0));
            assertEquals(2, PrestigeUtils.requiredBossKills(1));
            assertEquals(4, PrestigeUtils.requiredBossKills(4));
            assertEquals(6, PrestigeUtils.requiredBossKills(100));

            // Ids that do not parse or are not registered are skipped; fewer bosses cap the requirement.
            config.validBosses = List.of("tensura:charybdis", "Not A Boss", "tensura:nobody");
            // Only charybdis still counts, so the count is 1. The cap becomes 3 with three listed
            // ids, two of them unusable. An empty list requires 0.
            assertEquals(1, PrestigeUtils.getBossKillCount(p));
            assertEquals(3, PrestigeUtils.requiredBossKills(100));
            config.validBosses = List.of();
            assertEquals(0, PrestigeUtils.requiredBossKills(5));
        } finally {
            // Puts back the repeat flag and the original boss list object, which later tests rely
            // on.
            config.allowRepeatedPrestigeBossKills = true;
            config.validBosses = bosses;
        }
    }

    @Test
    void theBossKillCountReachesTheClientAtTheEndOfTheKillsTickAndWhenThePrestigeScreenOpens() throws Exception {
        class_3222 p = ServerTestSupport.server().standinJoin("PrestigeDan");
        // Registers the client receiver that writes synced counts into STExtarsStorage.Client.
        STExtrasBossKillsSync.registerClient();
        class_310 client = class_310.method_1551();
        // Gives the client a player object with the same UUID as the server player, so the synced
        // count applies to it.
        client.field_1724 = new class_746(p.method_37908(), new GameProfile(p.method_5667(), "PrestigeDan"));
        try {
            kill(p, "orc_lord", 1);
            // Running a server tick is what sends the count after a kill.
            ServerTestSupport.console("tick");
            assertEquals(1, STExtarsStorage.Client.bossKills());
            kill(p, "orc_lord", 1);
            // Setting -1 proves that the 2 checked below came from opening the prestige screen,
            // not from a tick.
            STExtarsStorage.Client.setBossKills(-1);
            OpenPrestigeScreenPacket.sendToServer();
            assertEquals(2, STExtarsStorage.Client.bossKills());
        } finally {
            // Clears the client player so later tests start without one.
            client.field_1724 = null;
        }
    }
}
