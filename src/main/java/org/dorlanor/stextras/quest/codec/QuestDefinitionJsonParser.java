/*
 * Turns quest JSON into QuestDefinition objects: parseQuest builds one definition per document,
 * and parseRacePack builds a list from a race pack. Both take the category, rarity, prestige, race
 * and id from the segments of rlId's path. A race pack also takes its race from the last segment.
 * Both then fill the shared fields through the same private helpers for type, stage, tags, amount,
 * rewards and cooldown. Missing required keys throw IllegalStateException and Gson type mismatches
 * propagate, so callers get either a full definition or an exception. A race pack first registers
 * its message texts and soul grade with RacePrestigeMetadataRegistry, then builds its quests.
 */
package org.dorlanor.stextras.quest.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1311;
import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.definition.QuestRewardItem;
import org.dorlanor.stextras.quest.definition.QuestRewardSet;
import org.dorlanor.stextras.quest.race.RacePrestigeText;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.slf4j.Logger;

public final class QuestDefinitionJsonParser {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Needs at least three path segments, and the first picks the branch. For REQUIRED, the path
     * "required/2/novice/kill_zombies" gives prestige 2, rarity fromPath("novice") and id
     * "required_2_novice_kill_zombies" in rlId's namespace. A non-numeric second segment makes
     * parseInt throw NumberFormatException.
     */
    public static QuestDefinition parseQuest(class_2960 rlId, JsonObject root) {
        String path = rlId.method_12832();
        String[] segs = path.split("/");
        if (segs.length < 3) {
            throw new IllegalStateException("Bad QuestDefinition path (need <category>/<...>): " + rlId);
        }

        QuestDefinition def = new QuestDefinition();
        def.category = QuestCategory.fromPath(segs[0]);

        if (def.category == QuestCategory.REQUIRED) {
            def.prestige = Integer.parseInt(segs[1]);
            def.rarity = QuestRarity.fromPath(segs[2]);

            // Only the last segment goes into the id, so any segments between index 2 and the file
            // name are ignored.
            String filename = segs[segs.length - 1];
            String canonical = "required_" + def.prestige + "_" + segs[2] + "_" + filename;
            def.id = class_2960.method_60655(rlId.method_12836(), sanitize(canonical));
        } else if (def.category == QuestCategory.RACE_PRESTIGE) {
            // The race comes from the second and third segments: "race_prestige/ns1/race1/x" gives
            // method_60655("ns1", "race1").
            String raceNs = segs[1];
            String racePath = segs[2];
            def.race = class_2960.method_60655(raceNs, racePath);

            // Unlike the other branches, rarity comes from the JSON here and defaults to NOVICE.
            def.rarity = root.has("rarity") ? QuestRarity.fromPath(root.get("rarity").getAsString()) : QuestRarity.NOVICE;

            String creatorStr = getRequiredString(root, "creator").toLowerCase(Locale.ROOT);
            String typesStr = "generic";
            if (root.has("type")) {
                // Uses the element's JSON text, so quotes and every character outside a-z, 0-9 and
                // _ become underscores before the cut to 20 characters: "stone" becomes _stone_.
                String t = root.get("type").toString().replaceAll("[^a-z0-9_]", "_");
                if (t.length() > 20) t = t.substring(0, 20);
                typesStr = t;
            }

            // This id depends on the race, creator and type content rather than the file name, and
            // sanitize still rewrites ':', '/' and ' ' in it.
            String canonical = "raceprestige_" + raceNs + "_" + racePath + "_" + creatorStr + "_" + typesStr;
            def.id = class_2960.method_60655(rlId.method_12836(), sanitize(canonical));
            def.prestige = 0;
        } else {
            def.prestige = 0;
            def.rarity = QuestRarity.fromPath(segs[1]);
            String filename = segs[segs.length - 1];
            String canonical = segs[0] + "_" + segs[1] + "_" + filename;
            def.id = class_2960.method_60655(rlId.method_12836(), sanitize(canonical));
        }

        def.name = getRequiredString(root, "name");
        // The creator text is read again here; in the race branch the lowercased copy only feeds
        // the id.
        def.creator = QuestObjectiveType.fromString(getRequiredString(root, "creator"));

        parseTypeOrCategory(def, root);
        parseStageConstraints(def, root);

        if (root.has("tags") && root.get("tags").isJsonArray()) {
            def.tags = new ArrayList<>();
            for (JsonElement t : root.getAsJsonArray("tags")) def.tags.add(t.getAsString());
        }

        // A negative amount is clamped to 0, and an absent one means 0.
        def.amount = root.has("amount") ? Math.max(0, root.get("amount").getAsInt()) : 0;
        def.rewards = root.has("rewards") ? parseRewards(root.getAsJsonObject("rewards")) : new QuestRewardSet();

        if (root.has("cooldown")) {
            // Any value below -1 becomes -1, so -5 turns into -1; without the key,
            // QuestDefinition's default cooldown stays.
            def.cooldownSeconds = root.get("cooldown").getAsInt();
            if (def.cooldownSeconds < -1) def.cooldownSeconds = -1;
        }

        // This runs after the clamp, so a MASTER quest always ends with amount 0 whatever the JSON
        // says.
        if (def.creator == QuestObjectiveType.MASTER) def.amount = 0;

        return def;
    }

    /**
     * Needs at least two path segments; the race is read from the file name, not from the middle
     * segments.
     */
    public static List<QuestDefinition> parseRacePack(class_2960 rlId, JsonObject root) {
        String path = rlId.method_12832();
        String[] segs = path.split("/");
        if (segs.length < 2) throw new IllegalStateException("Bad path");

        String filenameNoExt = segs[segs.length - 1];
        if (filenameNoExt.endsWith(".json")) filenameNoExt = filenameNoExt.substring(0, filenameNoExt.length() - 5);

        class_2960 race;
        int underscore = filenameNoExt.indexOf('_');
        // Splits at the first underscore: "foo_bar_baz" gives method_60655("foo", "bar_baz"). With
        // no underscore, or one at index 0, rlId's namespace is used with the whole name.
        if (underscore > 0) {
            String ns = filenameNoExt.substring(0, underscore);
            String racePath = filenameNoExt.substring(underscore + 1);
            race = class_2960.method_60655(ns, racePath);
        } else {
            race = class_2960.method_60655(rlId.method_12836(), filenameNoExt);
        }

        // A disabled race returns an empty list before any metadata or quest is read, so a
        // malformed disabled pack raises nothing.
        if (!STExtarsStorage.Quests.isRacePrestigeEnabled(race)) {
            return List.of();
        }

        // An absent message object gives a null text, because readText returns null for null.
        RacePrestigeText lore = readText(root.has("lore_message") ? root.getAsJsonObject("lore_message") : null);
        RacePrestigeText start = readText(root.has("start_message") ? root.getAsJsonObject("start_message") : null);
        RacePrestigeText completed = readText(root.has("completed_message") ? root.getAsJsonObject("completed_message") : null);
        int soulGrade = root.has("soul_grade") ? Math.max(0, root.get("soul_grade").getAsInt()) : 0;
        // Registration failures are swallowed so the pack's quests still load.
        try {
            RacePrestigeMetadataRegistry.INSTANCE.registerRaceMeta(race, lore, start, completed, soulGrade);
        } catch (Throwable ignored) {}

        // This check runs after registration, so a pack without a 'quests' array still leaves its
        // metadata registered before throwing.
        if (!root.has("quests") || !root.get("quests").isJsonArray()) {
            throw new IllegalStateException("race prestige pack missing 'quests'");
        }

        List<QuestDefinition> out = new ArrayList<>();
        int i = 0;

        for (JsonElement el : root.getAsJsonArray("quests")) {
            JsonObject questObj = el.getAsJsonObject();

            QuestDefinition def = new QuestDefinition();
            // Every pack quest is forced to RACE_PRESTIGE, NOVICE, prestige 0 and the pack's race,
            // whatever its own JSON holds.
            def.category = QuestCategory.RACE_PRESTIGE;
            def.rarity = QuestRarity.NOVICE;
            def.prestige = 0;
            def.race = race;

            def.creator = QuestObjectiveType.fromString(getRequiredString(questObj, "creator"));

            String typeSuffix = "";
            if (questObj.has("type")) {
                typeSuffix = questObj.get("type").isJsonArray() ? "Group" : questObj.get("type").getAsString();
            }
            // The fallback name joins the lowercased creator and the type suffix. Creator MINE
            // with type "minecraft:stone" gives "mine minecraft:stone", an array type gives "mine
            // Group", and no type leaves "mine " with a trailing space.
            def.name = questObj.has("name")
                    ? questObj.get("name").getAsString()
                    : def.creator.name().toLowerCase(Locale.ROOT) + " " + typeSuffix;
            parseTypeOrCategory(def, questObj);
            parseStageConstraints(def, questObj);

            if (questObj.has("tags") && questObj.get("tags").isJsonArray()) {
                def.tags = new ArrayList<>();
                for (JsonElement t : questObj.getAsJsonArray("tags")) {
                    def.tags.add(t.getAsString());
                }
            }

            // stat_first is read only for pack quests; parseQuest never sets it.
            if (questObj.has("stat_first")) def.statFirst = questObj.get("stat_first").getAsBoolean();

            def.amount = questObj.has("amount") ? Math.max(0, questObj.get("amount").getAsInt()) : 0;
            if (def.creator == QuestObjectiveType.MASTER) def.amount = 0;

            def.rewards = questObj.has("rewards") ? parseRewards(questObj.getAsJsonObject("rewards")) : new QuestRewardSet();

            if (questObj.has("cooldown")) {
                def.cooldownSeconds = questObj.get("cooldown").getAsInt();
                if (def.cooldownSeconds < -1) def.cooldownSeconds = -1;
            }

            String ns = race.method_12836();
            String raceNamePart = race.method_12832().replace('/', '_');
            // The id is "race_<ns>_<path with / as _>_<index>", where the index counts from 0 in
            // array order, so reordering the array changes the ids.
            String canonical = "race_" + ns + "_" + raceNamePart + "_" + (i++);
            def.id = class_2960.method_60655(rlId.method_12836(), canonical);

            out.add(def);
        }

        return out;
    }

    /**
     * An array adds every entry as a type, and a string with ':' is always a type. A bare word is
     * first tried as a class_1311 constant name and only then as a type.
     */
    private static void parseTypeOrCategory(QuestDefinition def, JsonObject root) {
        if (!root.has("type")) return;
        JsonElement typeElement = root.get("type");
        if (typeElement.isJsonArray()) {
            for (JsonElement e : typeElement.getAsJsonArray()) {
                def.types.add(class_2960.method_60654(e.getAsString()));
            }
            return;
        }
        String raw = typeElement.getAsString();
        if (raw.contains(":")) {
            def.types.add(class_2960.method_60654(raw));
            return;
        }
        try {
            // The value is upper-cased first, so "monster" is looked up as valueOf("MONSTER").
            def.mobCategory = class_1311.valueOf(raw.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            // If the type parse also fails, only a warning is logged and nothing is set, which
            // leaves the decision to the validator.
            try {
                def.types.add(class_2960.method_60654(raw));
            } catch (Exception ignored) {
                LOGGER.warn("[STExtras] Unknown mob category or invalid type '{}'", raw);
            }
        }
    }

    private static void parseStageConstraints(QuestDefinition def, JsonObject root) {
        // -1 marks a missing bound, and it is reset on every call.
        def.minStage = -1;
        def.maxStage = -1;

        // "stage" pins both bounds to one value, and min_stage/max_stage are then ignored.
        if (root.has("stage")) {
            int s = Math.max(0, root.get("stage").getAsInt());
            def.minStage = s;
            def.maxStage = s;
            return;
        }

        if (root.has("min_stage")) def.minStage = Math.max(0, root.get("min_stage").getAsInt());
        if (root.has("max_stage")) def.maxStage = Math.max(0, root.get("max_stage").getAsInt());

        // This only applies when both bounds are set: min 5 and max 3 raise max to 5.
        if (def.minStage >= 0 && def.maxStage >= 0 && def.maxStage < def.minStage) {
            def.maxStage = def.minStage;
        }
    }

    /**
     * Negative xp and re are clamped to 0, and absent keys keep QuestRewardSet's defaults.
     */
    private static QuestRewardSet parseRewards(JsonObject obj) {
        QuestRewardSet set = new QuestRewardSet();

        if (obj.has("xp")) set.xp = Math.max(0, obj.get("xp").getAsInt());
        if (obj.has("re")) set.re = Math.max(0, obj.get("re").getAsInt());

        if (obj.has("commands")) {
            set.commands = new ArrayList<String>();
            for (JsonElement el : obj.getAsJsonArray("commands")) set.commands.add(el.getAsString());
        }

        if (obj.has("items")) {
            set.items = new ArrayList<QuestRewardItem>();
            for (JsonElement e : obj.getAsJsonArray("items")) {
                JsonObject itemObj = e.getAsJsonObject();
                QuestRewardItem item = new QuestRewardItem();
                item.id = getRequiredResourceLocation(itemObj, "id");
                // The count defaults to 1, and anything lower is raised to 1, so 0 becomes 1.
                item.count = Math.max(1, itemObj.has("count") ? itemObj.get("count").getAsInt() : 1);
                set.items.add(item);
            }
        }

        return set;
    }

    /**
     * A null input gives a null text, and a missing title, subtitle or chat becomes an empty
     * string.
     */
    private static RacePrestigeText readText(JsonObject object) {
        if (object == null) return null;

        String title = object.has("title") ? object.get("title").getAsString() : "";
        String subtitle = object.has("subtitle") ? object.get("subtitle").getAsString() : "";
        String chat = object.has("chat") ? object.get("chat").getAsString() : "";

        return new RacePrestigeText(title, subtitle, chat);
    }

    private static String getRequiredString(JsonObject obj, String key) {
        if (!obj.has(key)) throw new IllegalStateException("Missing '" + key + "'");
        return obj.get(key).getAsString();
    }

    private static class_2960 getRequiredResourceLocation(JsonObject obj, String key) {
        if (!obj.has(key)) throw new IllegalStateException("Missing '" + key + "'");
        return class_2960.method_60654(obj.get(key).getAsString());
    }

    /**
     * Only ':', '/' and space are replaced: "a:b c/d" becomes "a_b_c_d". Every other character
     * passes through.
     */
    private static String sanitize(String s) {
        return s.replace(':', '_').replace('/', '_').replace(' ', '_');
    }

    private QuestDefinitionJsonParser() {}
}
