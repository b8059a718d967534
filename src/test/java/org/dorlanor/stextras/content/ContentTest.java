/*
 * Checks the mod's content against the running test server: races and their evolution
 * requirements, the Keen Nose held skill, the Imitator menu, wisp mode flight and phasing,
 * loot-table changes and the Charybdis room barrel. Each test joins a player under its own name,
 * so player data stays apart. withMods rewrites the standin.mods system property for the length of
 * a body, and the tests use it to make compat code see openpartiesandclaims or lootr as loaded.
 * Tests that place blocks, add a datapack or change dimension undo that in finally blocks, so
 * later tests start from the same world.
 */
package org.dorlanor.stextras.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.menu.MenuRegistry;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.race.RaceHelper;
import io.github.manasmods.tensura.race.dwarf.DwarfRace;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3499;
import net.minecraft.class_3781;
import net.minecraft.class_55;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.ServerTestSupport;
import org.dorlanor.stextras.ability.skill.extra.KeenNoseSkill;
import org.dorlanor.stextras.config.race.KoboldConfig;
import org.dorlanor.stextras.menu.ImitatorMenu;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.item.STExtrasItems;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.registary.skill.STExtrasExtraSkills;
import org.dorlanor.stextras.registary.skill.STExtrasIntrinsicSkills;
import org.dorlanor.stextras.registary.skill.STExtrasUniqueSkills;
import org.junit.jupiter.api.Test;

import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

class ContentTest {
    /**
     * Shorthand for a namespaced id made from namespace and path.
     */
    private static class_2960 id(String ns, String path) {
        return class_2960.method_60655(ns, path);
    }

    /**
     * Joins a new player on the shared test server under name and returns it.
     */
    private static class_3222 join(String name) throws Exception {
        return ServerTestSupport.server().standinJoin(name);
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so bodies passed to withMods can call
     * join and console directly.
     */
    private interface Body {
        void run() throws Exception;
    }

    /** Runs body while the loader stand-in reports these mods as loaded, then puts the list back. */
    private static void withMods(String mods, Body body) throws Exception {
        // Saved even when it is null, so the finally block can tell whether to restore the old
        // list or clear the property.
        String old = System.getProperty("standin.mods");
        System.setProperty("standin.mods", mods);
        try {
            body.run();
        } finally {
            // System.setProperty throws on a null value, so a property that was unset before is
            // cleared instead.
            if (old == null) System.clearProperty("standin.mods");
            else System.setProperty("standin.mods", old);
        }
    }

    /**
     * Thirteen races are expected in the stextras namespace. Evolving into kobold must grant Keen
     * Nose and offer kobold trader as its only next evolution.
     */
    @Test
    void aKoboldAtTheTraderEpMeetsItsRequirementAndOneBelowDoesNot() throws Exception {
        assertEquals(13, RaceAPI.getRaceRegistry().getIds().stream().filter(r -> r.method_12836().equals("stextras")).count());
        class_3222 p = join("ContentKobold");
        assertTrue(RaceHelper.evolveRace(p, STExtrasRaces.KOBOLD.get(), false, true));
        assertTrue(SkillAPI.getSkillsFrom(p).getSkill(STExtrasExtraSkills.KEEN_NOSE.getId()).isPresent());
        assertEquals(List.of(STExtrasRaces.KOBOLD_TRADER.get()), RaceAPI.getRaceFrom(p).getRace().orElseThrow().getNextEvolutions(p));

        // The EP requirement is read from the live KoboldConfig. Exactly the requirement must give
        // progress 100, and one EP less must stay under 100 for the trader and for the divine
        // kobold.
        double ep = ConfigRegistry.getConfig(KoboldConfig.class).KoboldTrader.getEpRequirement();
        TensuraStorages.getExistenceFrom(p).setEP(ep);
        assertEquals(100, RaceHelper.getEvolutionProgress(p, STExtrasRaces.KOBOLD_TRADER.get()));
        TensuraStorages.getExistenceFrom(p).setEP(ep - 1);
        assertTrue(RaceHelper.getEvolutionProgress(p, STExtrasRaces.KOBOLD_TRADER.get()) < 100);
        assertTrue(RaceHelper.getEvolutionProgress(p, STExtrasRaces.DIVINE_KOBOLD.get()) < 100);

        // A fresh DwarfRace, given null as its first argument, must list the mod's blacksmith as
        // its only intrinsic skill.
        assertEquals(List.of(STExtrasIntrinsicSkills.BLACKSMITH.get()), new DwarfRace().getIntrinsicSkills(null, p));
    }

    @Test
    void keenNoseHeldGivesEarthSenseAndStopsAtItsLimit() throws Exception {
        class_3222 p = join("ContentNose");
        ManasSkill nose = STExtrasExtraSkills.KEEN_NOSE.get();
        ManasSkillInstance instance = new TensuraSkillInstance(nose);
        SkillHelper.learnSkill(p, instance, -1);
        TensuraStorages.getExistenceFrom(p).setMagicule(1000);
        // The held limit in ticks is hold_duration times 20, so a duration of 9 gives 180.
        int limit = KeenNoseSkill.CONFIG.hold_duration * 20;
        // held counts up from 0, so the last call that must return true is limit - 1.
        for (int held = 0; held < limit; held++) assertTrue(nose.onHeld(instance, p, held, 0));
        assertTrue(p.method_6059(STExtrasMobEffects.EARTHEN_SENSE));

        // At exactly the limit onHeld returns false, the earthen sense effect is gone and the
        // skill is on cooldown.
        assertFalse(nose.onHeld(instance, p, limit, 0));
        assertFalse(p.method_6059(STExtrasMobEffects.EARTHEN_SENSE));
        assertTrue(instance.onCoolDown(0));
        // Three mastery points and exactly three charges of magicule_cost against the 1000 set
        // before holding; the test expects one of each per 60-tick step.
        assertEquals(3, instance.getMastery());   // a point every 60 held ticks
        assertEquals(1000 - 3 * KeenNoseSkill.CONFIG.magicule_cost, TensuraStorages.getExistenceFrom(p).getMagicule());
    }

    @Test
    void imitatorTeachesTheSkillsOfAKilledEntityOnlyOffCooldown() throws Exception {
        class_3222 p = join("ContentImitator");
        ManasSkillInstance imitator = new TensuraSkillInstance(STExtrasUniqueSkills.IMITATOR.get());
        SkillHelper.learnSkill(p, imitator, -1);
        // One recorded shizu kill and none for Hinata decide the entity list below.
        p.method_14248().method_15022(p, class_3468.field_15403.method_14956(class_7923.field_41177.method_10223(id("tensura", "shizu"))), 1);

        imitator.getSkill().onPressed(imitator, p, 0, 0);
        ImitatorMenu menu = (ImitatorMenu) MenuRegistry.openMenu(p);
        assertEquals(List.of(id("tensura", "shizu")), menu.getEntities());   // Hinata is known but not killed
        // Calling method_7604 with 0 succeeds once: it teaches degenerate with the tag Source set
        // to ImitatorSkill and puts Imitator on cooldown, so the repeat call returns false.
        assertTrue(menu.method_7604(p, 0));
        assertEquals("ImitatorSkill", SkillAPI.getSkillsFrom(p).getSkill(id("tensura", "degenerate")).orElseThrow()
                .getOrCreateTag().method_10558("Source"));
        assertTrue(imitator.onCoolDown(0));
        assertFalse(menu.method_7604(p, 0));
    }

    @Test
    void wispModeGrantsFlightAndOnItsEndPopsThePlayerOutOfBlocks() throws Exception {
        class_3222 p = join("ContentWisp");
        RaceHelper.evolveRace(p, STExtrasRaces.WISPFOLK.get(), false, true);
        ManasRaceInstance race = RaceAPI.getRaceFrom(p).getRace().orElseThrow();
        // The first activation turns wisp mode on and the one inside the try turns it off. Each
        // state is checked after a console tick.
        race.getRace().onActivateAbility(race, p);
        ServerTestSupport.console("tick");
        // Both method_31549 flags must be set in wisp mode and both cleared once it ends, together
        // with field_5960 and the class_1294.field_5925 effect.
        assertTrue(p.method_31549().field_7478 && p.method_31549().field_7479);
        assertTrue(p.method_6059(class_1294.field_5925));
        assertTrue(p.field_5960);
        assertTrue(ServerTestSupport.console("stextras debug check-effects ContentWisp").contains("ᴡɪꜱᴘ ᴍᴏᴅᴇ: true"));

        class_1937 level = p.method_37908();
        // Two stacked blocks at y 64 and 65 fill the column the player is moved into at 3000.5,
        // 64, 3000.5. Ending wisp mode there must lift the player to y 66, directly above them.
        List<class_2338> wall = List.of(new class_2338(3000, 64, 3000), new class_2338(3000, 65, 3000));
        wall.forEach(pos -> level.method_8652(pos, class_2246.field_10340.method_9564(), 3));
        p.method_5859(3000.5, 64, 3000.5);
        try {
            race.getRace().onActivateAbility(race, p);
            ServerTestSupport.console("tick");
            assertEquals(66, p.method_23318());
            assertFalse(p.method_31549().field_7478 || p.method_31549().field_7479);
            assertFalse(p.method_6059(class_1294.field_5925));
            assertFalse(p.field_5960);
        } finally {
            // Both positions are reset to field_10124's default state even if an assertion fails,
            // so the blocks do not stay for later tests.
            wall.forEach(pos -> level.method_8652(pos, class_2246.field_10124.method_9564(), 3));
        }
    }

    @Test
    void wispModeLeavesThePlayersOwnNightVision() throws Exception {
        class_3222 p = join("ContentWispNv");
        RaceHelper.evolveRace(p, STExtrasRaces.WISPFOLK.get(), false, true);
        ManasRaceInstance race = RaceAPI.getRaceFrom(p).getRace().orElseThrow();
        // The player's own field_5925 effect, added with 6000 and 0, must survive wisp mode being
        // toggled on and off, and must still report 0 from method_5578.
        p.method_6092(new class_1293(class_1294.field_5925, 6000, 0, false, true, true));
        race.getRace().onActivateAbility(race, p);
        ServerTestSupport.console("tick");
        race.getRace().onActivateAbility(race, p);
        ServerTestSupport.console("tick");
        assertEquals(0, p.method_6112(class_1294.field_5925).method_5578());
    }

    @Test
    void wispPhasingIsRefusedInABlacklistedDimensionAndInAnotherPlayersClaim() throws Exception {
        MinecraftServer server = ServerTestSupport.server();
        class_3222 p = join("ContentPhase");
        // The wisp mode effect is applied directly, so phasing is tested without the race ability.
        p.method_6092(new class_1293(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE), 200, 0, false, false, false));
        // x and z of 16000.5 divided by 16 fall in chunk 1000, 1000, the chunk claimed below.
        p.method_5859(16000.5, 64, 16000.5);
        IServerClaimsManagerAPI claims = OpenPACServerAPI.get(server).getServerClaimsManager();
        try {
            // While the claims mod counts as loaded, a claim owned by a random UUID stops phasing.
            // Claiming the same chunk for the player itself allows it again. Moving to the_end
            // stops it once more.
            withMods("openpartiesandclaims", () -> {
                claims.claim(id("minecraft", "overworld"), UUID.randomUUID(), 1000, 1000);
                ServerTestSupport.console("tick");
                assertFalse(p.field_5960);
                claims.claim(id("minecraft", "overworld"), p.method_5667(), 1000, 1000);
                ServerTestSupport.console("tick");
                assertTrue(p.field_5960);
                server.standinChangeDimension("ContentPhase", class_5321.method_29179(
                        class_5321.method_29180(id("minecraft", "dimension")), id("minecraft", "the_end")));
                ServerTestSupport.console("tick");
                assertFalse(p.field_5960);
            });
        } finally {
            // The player leaves in finally, so its dimension and effect do not reach later tests.
            server.standinLeave("ContentPhase");
        }
    }

    /**
     * Only the built-in rimuru_ogre_fight table gets one pool, whose first entry is the katana
     * with a 0.15 chance condition. The charybdis reward table has no pools, and the katana is
     * also listed in tensura's 03-gears creative tab.
     */
    @Test
    void theKatanaPoolIsAddedOnlyToTheBuiltInOgreFightTable() throws Exception {
        MinecraftServer server = ServerTestSupport.server();
        class_2960 ogre = id("tensura_neb", "entities/rimuru_ogre_fight");
        class_55 pool = server.standinLootTable(ogre).standinPools.getFirst();
        assertEquals(1, server.standinLootTable(ogre).standinPools.size());
        assertSame(STExtrasItems.RIMURU_KATANA.get(), pool.entries.getFirst().item);
        assertEquals(0.15f, pool.entries.getFirst().conditions.getFirst().chance);
        assertTrue(server.standinLootTable(id("stextras", "chests/charybdis_reward")).standinPools.isEmpty());
        assertTrue(CreativeTabRegistry.contents(class_5321.method_29179(class_7924.field_44688, id("tensura", "03-gears")))
                .contains(STExtrasItems.RIMURU_KATANA.get()));

        // A datapack in the world folder replaces the ogre table with an empty pool list. After
        // reload the table must stay empty, so the katana pool is not added to a datapack's own
        // version.
        Path pack = ServerTestSupport.world().resolve("datapacks/content_ogre");
        Path table = pack.resolve("data/tensura_neb/loot_table/entities/rimuru_ogre_fight.json");
        Files.createDirectories(table.getParent());
        Files.writeString(table, "{\"type\": \"minecraft:entity\", \"pools\": []}");
        try {
            ServerTestSupport.console("reload");
            assertTrue(server.standinLootTable(ogre).standinPools.isEmpty());
        } finally {
            // Paths are sorted in reverse so files are deleted before their folders, since
            // File.delete fails on a folder that is not empty. The second reload then brings back
            // the built-in table.
            try (Stream<Path> files = Files.walk(pack)) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
            ServerTestSupport.console("reload");
        }
    }

    @Test
    void theCharybdisCoreBecomesALootrBarrelOnlyWithLootr() throws Exception {
        MinecraftServer server = ServerTestSupport.server();
        // Takes the first template of tensura's charybdis_cave/rooms entry from the registry.
        // Placed at 5000, 64, 5000, it puts the core one block above at.
        class_3781 room = (class_3781) server.method_30611().method_30530(class_7924.field_41249)
                .method_10223(id("tensura", "charybdis_cave/rooms")).standinTemplates().getFirst();
        class_1937 level = server.method_30002();
        class_2338 at = new class_2338(5000, 64, 5000);
        try {
            // With no mods listed, the block above at must be charybdis_core.
            withMods("", () -> {
                room.standinPlace(level, at);
                assertEquals(id("tensura", "charybdis_core"), class_7923.field_41175.method_10221(level.method_8320(at.method_10084()).method_26204()));
            });
            withMods("lootr", () -> {
                // With lootr listed, the same spot must hold field_16328 facing field_11036. The
                // second placed block info must carry the stextras charybdis_reward loot table,
                // the table the katana test found without pools.
                List<class_3499.class_3501> placed = room.standinPlace(level, at);
                class_2680 barrel = level.method_8320(at.method_10084());
                assertSame(class_2246.field_16328, barrel.method_26204());
                assertEquals(class_2350.field_11036, barrel.method_11654(class_2741.field_12525));
                assertEquals("stextras:chests/charybdis_reward", placed.get(1).comp_1343().method_10558("LootTable"));
                assertTrue(ServerTestSupport.console("stextras debug check-lootr").contains("ʟᴏᴏᴛʀ ʟᴏᴀᴅᴇᴅ: true"));
            });
        } finally {
            // Clears at and the block above it even when an assertion fails.
            List.of(at, at.method_10084()).forEach(pos -> level.method_8652(pos, class_2246.field_10124.method_9564(), 3));
        }
    }
}
