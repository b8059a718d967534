/*
 * Holds the loaded quest definitions, indexed both by id and by QuestCategory, and rebuilds both
 * indexes each time apply receives a map of JSON elements keyed by class_2960. An entry whose path
 * starts with "race_prestige" goes through the race pack parser, which may yield several quests,
 * and every other entry yields one quest. Each quest must pass QuestDefinitionValidator before it
 * is stored. After loading, each category list is sorted and per-race and per-category counts are
 * logged. On the client, setQuestsOnClient fills the same two indexes from a list sent by the
 * server, without validation or sorting.
 */
package org.dorlanor.stextras.quest.registry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.logging.LogUtils;

import dev.architectury.registry.ReloadListenerRegistry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4309;

import org.dorlanor.stextras.quest.codec.QuestDefinitionJsonParser;
import org.dorlanor.stextras.quest.codec.QuestDefinitionValidator;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.slf4j.Logger;

public class QuestRegistry extends class_4309 {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON =
            new GsonBuilder()
                    .registerTypeAdapter(class_2960.class, new ResourceLocationAdapter())
                    .create();
    private static final class_2960 LISTENER_ID =
            class_2960.method_60655("stextras", "st_quests_reload");

    public static final QuestRegistry INSTANCE = new QuestRegistry();

    /**
     * Primary index. A later quest with the same id replaces the map entry, but the earlier quest
     * stays in its category list.
     */
    private final Map<class_2960, QuestDefinition> byId = new HashMap<>();
    /**
     * After apply, each list is sorted by rarity and then by id. An EnumMap iterates in
     * QuestCategory declaration order, which sets the order of the summary log.
     */
    private final Map<QuestCategory, List<QuestDefinition>> byCategory =
            new EnumMap<>(QuestCategory.class);

    /**
     * Private, so INSTANCE is the registry everyone reads. The superclass gets GSON, whose adapter
     * reads class_2960 values from strings, and the "st_quests" string.
     */
    private QuestRegistry() {
        super(GSON, "st_quests");
    }

    /**
     * Registers INSTANCE with Architectury's ReloadListenerRegistry for class_3264.field_14190,
     * under LISTENER_ID.
     */
    public static void registerReloadListener() {
        ReloadListenerRegistry.register(class_3264.field_14190, INSTANCE, LISTENER_ID);
    }

    /**
     * Both indexes are cleared first, and every category gets an empty list, so registerIfValid
     * can call get for any enum value without a null check.
     */
    protected void apply(Map<class_2960, JsonElement> jsonMap, class_3300 resourceManager, class_3695 profiler) {
        this.byId.clear();
        this.byCategory.clear();
        for (QuestCategory category : QuestCategory.values()) {
            this.byCategory.put(category, new ArrayList<>());
        }

        // 清空 Race 元数据缓存
        try {
            // Any Throwable from the clear is ignored, so quest loading still goes ahead.
            RacePrestigeMetadataRegistry.INSTANCE.clear();
        } catch (Throwable ignored) {}

        for (Map.Entry<class_2960, JsonElement> entry : jsonMap.entrySet()) {
            class_2960 virtualPath = entry.getKey();
            String[] parts = virtualPath.method_12832().split("/");
            // The first path segment picks the parser. For example, race_prestige/x uses
            // parseRacePack, while a path with no slash is a single segment and so uses
            // parseQuest.
            boolean isRacePack = parts.length >= 1 && "race_prestige".equals(parts[0]);

            try {
                if (isRacePack) {
                    // 解析并登记 race meta
                    List<QuestDefinition> produced =
                            QuestDefinitionJsonParser.parseRacePack(virtualPath, entry.getValue().getAsJsonObject());
                    for (QuestDefinition quest : produced) {
                        registerIfValid(quest);
                    }
                } else {
                    QuestDefinition quest =
                            QuestDefinitionJsonParser.parseQuest(virtualPath, entry.getValue().getAsJsonObject());
                    registerIfValid(quest);
                }
            } catch (Exception ex) {
                // A failing entry, including a non-object element rejected by getAsJsonObject, is
                // logged and skipped, and the remaining entries still load. Quests from a race
                // pack that were registered before the failure stay registered.
                LOGGER.error("Failed to load QuestDefinition {}: {}", virtualPath, ex.toString());
            }
        }

        for (var entry : this.byCategory.entrySet()) {
            // Sorts by rarity ordinal first, and then by the id's string form. For example, two
            // quests of equal rarity, stextras:a and stextras:b, end up in that order.
            entry.getValue().sort(
                    Comparator.comparing((QuestDefinition quest) -> quest.rarity.ordinal())
                            .thenComparing(quest -> quest.id.toString())
            );
        }

        // Groups RACE_PRESTIGE quests by their race field and counts them, only for the log below.
        Map<class_2960, Long> perRace =
                this.byCategory.getOrDefault(QuestCategory.RACE_PRESTIGE, List.of()).stream()
                        .collect(Collectors.groupingBy(q -> q.race, Collectors.counting()));
        if (perRace.isEmpty()) {
            LOGGER.info("[STExtras] Race Prestige: no quests loaded.");
        } else {
            perRace.forEach((raceId, count) ->
                    LOGGER.info("[STExtras] Race Prestige: {} -> {} quests", raceId, count));
        }

        LOGGER.info(
                "[STExtras] Loaded {} quests (by category: {})",
                this.byId.size(),
                this.byCategory.entrySet().stream()
                        .map(categoryEntry -> "" + categoryEntry.getKey() + ":" + categoryEntry.getValue().size())
                        .collect(Collectors.joining(", "))
        );
    }

    /**
     * A quest that fails validation is dropped silently, and a valid one goes into both indexes.
     */
    private void registerIfValid(QuestDefinition quest) {
        if (!QuestDefinitionValidator.validate(quest)) return;
        this.byId.put(quest.id, quest);
        this.byCategory.get(quest.category).add(quest);
    }

    /**
     * Rebuilds the category keys the same way apply does, so byCategory and registerIfValid-style
     * lookups find a list for every category.
     */
    public void setQuestsOnClient(List<QuestDefinition> quests) {
        this.byId.clear();
        this.byCategory.clear();
        for (QuestCategory category : QuestCategory.values()) {
            this.byCategory.put(category, new ArrayList<>());
        }

        for (QuestDefinition quest : quests) {
            this.byId.put(quest.id, quest);
            this.byCategory.get(quest.category).add(quest);
        }

        LOGGER.info("[STExtras Client] Received {} synced quests from server.", this.byId.size());
    }

    /**
     * Returns null when the id is unknown.
     */
    public QuestDefinition byId(class_2960 id) {
        return this.byId.get(id);
    }

    /**
     * A live view of the id map, so its contents change on the next reload or client sync.
     */
    public Collection<QuestDefinition> all() {
        return this.byId.values();
    }

    /**
     * Returns the stored list itself. The List.of() fallback only applies before any load has
     * filled the map.
     */
    public List<QuestDefinition> byCategory(QuestCategory category) {
        return this.byCategory.getOrDefault(category, List.of());
    }

    /**
     * Keeps only REQUIRED quests whose prestige equals the argument exactly, in the category's
     * sorted order, and returns an unmodifiable list.
     */
    public List<QuestDefinition> requiredForPrestige(int prestige) {
        return this.byCategory
                .getOrDefault(QuestCategory.REQUIRED, List.of())
                .stream()
                .filter(quest -> quest.prestige == prestige)
                .toList();
    }

    /**
     * Superclass hook that forwards unchanged to apply.
     */
    @Override
    protected void method_18788(Map<class_2960, JsonElement> jsonMap, class_3300 resourceManager, class_3695 profiler) {
        apply(jsonMap, resourceManager, profiler);
    }

    /**
     * Lets GSON read a class_2960 from a JSON string through method_60654 and write it back using
     * toString.
     */
    private static class ResourceLocationAdapter
            implements JsonSerializer<class_2960>, JsonDeserializer<class_2960> {

        @Override
        public class_2960 deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) throws JsonParseException {
            return class_2960.method_60654(json.getAsString());
        }

        @Override
        public JsonElement serialize(
                class_2960 src,
                Type typeOfSrc,
                JsonSerializationContext context
        ) {
            return new JsonPrimitive(src.toString());
        }
    }
}
