/*
 * Tests how quest definitions are loaded: the catalog command over shipped and data-pack quests,
 * the JSON parser that takes id, category, rarity, prestige and race from the file path, and the
 * validator that drops quests whose targets its registries do not know. Parser and validator calls
 * run after server() because the mod's config must already be registered. The catalog test
 * captures System.err to check the load errors, and restores it in a finally block.
 */
package org.dorlanor.stextras.quest;

import static org.dorlanor.stextras.ServerTestSupport.console;
import static org.dorlanor.stextras.ServerTestSupport.server;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.codec.QuestDefinitionJsonParser;
import org.dorlanor.stextras.quest.codec.QuestDefinitionValidator;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.junit.jupiter.api.Test;

class QuestDefinitionTest {
    private static final class_2960 KOBOLD = class_2960.method_60655("stextras", "kobold");

    @Test
    void catalogListsTheShippedQuestsAndDataPackQuestsAfterReloadWhileInvalidOnesAreDropped() throws Exception {
        String all = console("stextras quests catalog list");
        for (String id : List.of("daily_novice_kill_pigs", "weekly_adept_mine_stone", "required_1_novice_breed_pigs",
                "repeatable_novice_mine_stone", "race_stextras_kobold_0")) {
            assertTrue(all.contains("(stextras:" + id + ")"), all);
        }
        // The shipped catalog holds exactly one race prestige quest, the kobold one checked above.
        assertTrue(console("stextras quests catalog list race-prestige").contains("ᴄᴏᴜɴᴛ: 1"));

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer so the warnings written during the pack reload can be
        // searched.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        String daily;
        // Of the three quests only q4_pigs should load: the unicorn type is unknown and legendary
        // rarity is not accepted under daily.
        try (QuestPack pack = new QuestPack(
                "daily/novice/q4_pigs", "{\"name\":\"Pigs\",\"creator\":\"kill\",\"type\":\"minecraft:pig\",\"amount\":2}",
                "daily/novice/q4_unicorns", "{\"name\":\"Unicorns\",\"creator\":\"kill\",\"type\":\"minecraft:unicorn\",\"amount\":2}",
                "daily/legendary/q4_rare", "{\"name\":\"Rare\",\"creator\":\"kill\",\"type\":\"minecraft:pig\",\"amount\":2}")) {
            daily = console("stextras quests catalog list daily");
        } finally {
            System.setErr(err);
        }
        // A count of 2 means the shipped daily plus q4_pigs.
        assertTrue(daily.contains("(qtest:daily_novice_q4_pigs)") && daily.contains("ᴄᴏᴜɴᴛ: 2"), daily);
        assertTrue(log.toString(StandardCharsets.UTF_8).contains(
                "QuestDefinition qtest:daily_novice_q4_unicorns has invalid type(s) [minecraft:unicorn]"), log.toString());
        assertTrue(log.toString(StandardCharsets.UTF_8).contains(
                "Failed to load QuestDefinition qtest:daily/legendary/q4_rare"), log.toString());
        // After the pack is closed and reloaded, no qtest quest is left in the catalog.
        assertFalse(console("stextras quests catalog list daily").contains("qtest:"));
    }

    @Test
    void racePackGivesQuestsForItsRaceAndItsMessagesAndSoulGradeReward() throws Exception {
        server();
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(class_2960.method_60655("stextras", "race_stextras_kobold_0"));
        assertEquals(KOBOLD, quest.race);
        assertEquals(QuestCategory.RACE_PRESTIGE, quest.category);
        // The shipped kobold pack sets a soul grade reward of 2 and start and complete messages
        // with a %race% placeholder.
        assertEquals(2, RacePrestigeMetadataRegistry.INSTANCE.soulGradeReward(KOBOLD));
        assertEquals("Your %race% trials begin.", RacePrestigeMetadataRegistry.INSTANCE.start(KOBOLD).orElseThrow().chat);
        assertEquals("%race% Prestige Complete", RacePrestigeMetadataRegistry.INSTANCE.complete(KOBOLD).orElseThrow().title);
    }

    @Test
    void parserTakesIdCategoryRarityPrestigeAndRaceFromThePath() throws Exception {
        server();   // the mod's configs are read once, so they must be registered first
        // A creator in upper case is accepted; the negative amount and cooldown show how the
        // parser clamps them.
        JsonObject kill = json("{\"name\":\"n\",\"creator\":\"KILL\",\"type\":\"minecraft:pig\",\"amount\":-3,\"cooldown\":-5}");
        // Only the first two folders and the file name form the id, so the sub folder is dropped:
        // daily/expert/sub/a gives daily_expert_a.
        QuestDefinition daily = QuestDefinitionJsonParser.parseQuest(id("daily/expert/sub/a"), kill);
        assertEquals(id("daily_expert_a"), daily.id);
        assertEquals(QuestRarity.EXPERT, daily.rarity);
        // Negative values are clamped: amount -3 becomes 0 and cooldown -5 becomes -1.
        assertEquals(0, daily.amount);
        assertEquals(-1, daily.cooldownSeconds);
        // For required quests the second folder is the prestige, so required/3/adept/b has
        // prestige 3 and rarity adept.
        QuestDefinition required = QuestDefinitionJsonParser.parseQuest(id("required/3/adept/b"), kill);
        assertEquals(id("required_3_adept_b"), required.id);
        assertEquals(3, required.prestige);
        assertEquals(QuestRarity.ADEPT, required.rarity);
        // A master quest ends with amount 0 even though its JSON asks for 5.
        assertEquals(0, QuestDefinitionJsonParser.parseQuest(id("weekly/novice/m"),
                json("{\"name\":\"m\",\"creator\":\"master\",\"type\":\"tensura:sage\",\"amount\":5}")).amount);

        try {
            // Quests in a race pack get ids race_ plus the folder plus their index, and the folder
            // is split at its first underscore into namespace and race name, so tensura_orc_lord
            // gives tensura:orc_lord.
            List<QuestDefinition> pack = QuestDefinitionJsonParser.parseRacePack(id("race_prestige/tensura_orc_lord"),
                    json("{\"quests\":[{\"creator\":\"kill\",\"type\":\"minecraft:pig\"},{\"creator\":\"mine\",\"type\":[\"minecraft:stone\"]}]}"));
            assertEquals(List.of(id("race_tensura_orc_lord_0"), id("race_tensura_orc_lord_1")), pack.stream().map(q -> q.id).toList());
            assertEquals(class_2960.method_60655("tensura", "orc_lord"), pack.get(1).race);
            // A race quest without a name gets its creator followed by "Group".
            assertEquals("mine Group", pack.get(1).name);
            // A folder without an underscore takes the pack's own namespace, so golem gives
            // t:golem.
            assertEquals(id("golem"), QuestDefinitionJsonParser.parseRacePack(id("race_prestige/golem"),
                    json("{\"quests\":[{\"creator\":\"kill\",\"type\":\"minecraft:pig\"}]}")).getFirst().race);
        } finally {
            console("reload");   // drops the race metadata these packs registered
        }
    }

    @Test
    void parserRejectsShortPathsUnknownFoldersAndMissingKeys() throws Exception {
        server();   // the mod's configs are read once, so they must be registered first
        JsonObject kill = json("{\"name\":\"n\",\"creator\":\"kill\",\"type\":\"minecraft:pig\"}");
        // A path with too few folders throws IllegalStateException, while an unknown category or
        // an unaccepted rarity throws IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> QuestDefinitionJsonParser.parseQuest(id("daily/a"), kill));
        assertThrows(IllegalArgumentException.class, () -> QuestDefinitionJsonParser.parseQuest(id("monthly/novice/a"), kill));
        assertThrows(IllegalArgumentException.class, () -> QuestDefinitionJsonParser.parseQuest(id("daily/legendary/a"), kill));
        // A non-numeric prestige folder fails as a NumberFormatException.
        assertThrows(NumberFormatException.class, () -> QuestDefinitionJsonParser.parseQuest(id("required/one/novice/a"), kill));
        // An unknown creator is an IllegalArgumentException; a missing name, or a race pack
        // without quests, is an IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> QuestDefinitionJsonParser.parseQuest(id("daily/novice/a"),
                json("{\"name\":\"n\",\"creator\":\"dance\"}")));
        assertThrows(IllegalStateException.class, () -> QuestDefinitionJsonParser.parseQuest(id("daily/novice/a"),
                json("{\"creator\":\"kill\"}")));
        assertThrows(IllegalStateException.class, () -> QuestDefinitionJsonParser.parseRacePack(id("race_prestige/t_x"),
                json("{\"soul_grade\":1}")));
    }

    @Test
    void validatorDropsTargetsItsRegistriesDoNotKnowAndRaceQuestsWithoutARace() throws Exception {
        server();
        // Kill targets must be known entities; a quest with no types at all fails for every
        // creator tried here.
        assertTrue(valid(QuestObjectiveType.KILL, "minecraft:pig"));
        assertFalse(valid(QuestObjectiveType.KILL, "minecraft:unicorn"));
        assertFalse(valid(QuestObjectiveType.KILL));
        assertTrue(valid(QuestObjectiveType.MINE, "minecraft:stone"));
        // Mine accepts an item id as well as a block, so the katana passes.
        assertTrue(valid(QuestObjectiveType.MINE, "stextras:rimuru_katana"));
        assertFalse(valid(QuestObjectiveType.MINE));
        assertFalse(valid(QuestObjectiveType.CRAFT, "minecraft:unicorn"));
        assertTrue(valid(QuestObjectiveType.CRAFT, "stextras:rimuru_katana"));
        // Craft accepts minecraft:any alongside real item ids.
        assertTrue(valid(QuestObjectiveType.CRAFT, "minecraft:any"));
        assertTrue(valid(QuestObjectiveType.MASTER, "tensura:sage"));
        assertFalse(valid(QuestObjectiveType.MASTER, "tensura:nope"));
        assertFalse(valid(QuestObjectiveType.MASTER_TYPE, "tensura:nope"));

        QuestDefinition raceless = def(QuestObjectiveType.KILL, "minecraft:pig");
        // A valid kill quest becomes invalid only because it is moved to race prestige without a
        // race.
        raceless.category = QuestCategory.RACE_PRESTIGE;
        assertFalse(QuestDefinitionValidator.validate(raceless));
    }

    private static boolean valid(QuestObjectiveType creator, String... types) {
        return QuestDefinitionValidator.validate(def(creator, types));
    }

    /**
     * Builds the smallest definition the validator checks: a daily with amount 1 whose only
     * variable parts are the creator and the types.
     */
    private static QuestDefinition def(QuestObjectiveType creator, String... types) {
        QuestDefinition def = new QuestDefinition();
        def.id = id("v");
        def.category = QuestCategory.DAILY;
        def.creator = creator;
        def.amount = 1;
        for (String type : types) def.types.add(class_2960.method_60654(type));
        return def;
    }

    /**
     * Parser and validator inputs use the namespace t, so expected ids such as t:daily_expert_a
     * follow from it.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("t", path);
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
