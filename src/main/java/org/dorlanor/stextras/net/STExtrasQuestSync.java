/*
 * Sends a player's quest state from server to client as one NBT compound, with race metadata
 * merged into the same compound under three extra keys. On the server, sendWithRaceIds or
 * sendRaceDataOnly build that compound through attachRaceData and pass it to sendTo. On the
 * client, a queued task hands the compound to the local player's client quest store. It then reads
 * the race ids, race quest pools and soul-grade thresholds back out, forwarding each to
 * STExtarsStorage.
 */
package org.dorlanor.stextras.net;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;

/**
 * Single combined STExtras quest sync packet. Carries player quest state plus server-computed
 * race metadata (race ids, per-race quest pools, soul-grade thresholds).
 */
public record STExtrasQuestSync(class_2487 data) implements class_8710 {
    public static final class_8710.class_9154<STExtrasQuestSync> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "sync_quests"));

    /**
     * These key names are shared by attachRaceData and the read helpers; renaming one on only one
     * side makes the client see an empty result.
     */
    private static final String KEY_RACE_IDS = "race_ids";
    private static final String KEY_RACE_QUESTS = "race_quests";
    private static final String KEY_SOUL_GRADE_LEVELS = "soul_grade_levels";

    /**
     * Serializes the whole compound, so packet size grows with the quest state and the number of
     * race quests.
     */
    public static final class_9139<class_2540, STExtrasQuestSync> STREAM_CODEC = class_9139.method_56437(
            (buf, pkt) -> buf.method_10794(pkt.data()),
            buf -> new STExtrasQuestSync(buf.method_10798())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    /** Registers this payload type for server-to-client use. */
    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    /** Registers the client receiver. */
    public static void registerClient() {
        NetworkManager.registerReceiver(
                NetworkManager.s2c(),
                TYPE,
                STREAM_CODEC,
                (payload, ctx) -> {
                    class_2487 nbt = payload.data();
                    ctx.queue(() -> {
                        // The local player may be null or lack the client quest interface; quest
                        // state is then skipped, but the race metadata below is still applied.
                        class_746 player = class_310.method_1551().field_1724;
                        if (player instanceof ClientSTExtrasQuests questHolder) {
                            questHolder.stextras$clientQuests().fromNet(nbt);
                        }

                        // Race metadata for the prestige screen.
                        Set<class_2960> ids = readRaceIds(nbt);
                        // Empty results are skipped so a compound without race metadata, such as
                        // one sent through plain sendTo, keeps the client's previously synced
                        // values instead of clearing them.
                        if (!ids.isEmpty()) {
                            STExtarsStorage.Quests.acceptRaceIdsSync(ids);
                        }
                        Map<class_2960, List<class_2960>> raceQuests = readRaceQuests(nbt);
                        if (!raceQuests.isEmpty()) {
                            STExtarsStorage.Quests.acceptRaceQuestsSync(raceQuests);
                        }
                        List<Integer> levels = readSoulGradeLevels(nbt);
                        if (!levels.isEmpty()) {
                            STExtarsStorage.Player.acceptSoulGradeLevelSync(levels);
                        }
                    });
                }
        );
    }

    /**
     * Low-level send. Callers should pre-attach the race sync block (via {@link #attachRaceData})
     * when the client may need race info; prefer {@link #sendWithRaceIds} in practice.
     */
    public static void sendTo(class_3222 player, class_2487 nbt) {
        NetworkManager.sendToPlayer(player, new STExtrasQuestSync(nbt));
    }

    /**
     * Returns a copy of {@code base} with the race metadata sub-block added: loaded race ids,
     * per-race quest pools, and the soul-grade threshold sequence.
     */
    public static class_2487 attachRaceData(class_2487 base) {
        // A null base starts from an empty compound; any entries already under the three race keys
        // are replaced.
        class_2487 out = base == null ? new class_2487() : base.method_10553();

        class_2499 idList = new class_2499();
        for (class_2960 id : RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds()) {
            idList.add(class_2519.method_23256(id.toString()));
        }
        out.method_10566(KEY_RACE_IDS, idList);

        class_2487 raceQuests = new class_2487();
        List<QuestDefinition> allRaceQuests =
                QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE);
        // Groups race-prestige quests by race in encounter order and drops those with no race; for
        // example, quests a and b for race x and c for race y give {x: [a, b], y: [c]}.
        Map<class_2960, List<class_2960>> grouped = allRaceQuests.stream()
                .filter(q -> q.race != null)
                .collect(Collectors.groupingBy(
                        q -> q.race,
                        LinkedHashMap::new,
                        Collectors.mapping(q -> q.id, Collectors.toList())
                ));
        for (Map.Entry<class_2960, List<class_2960>> e : grouped.entrySet()) {
            class_2499 qList = new class_2499();
            for (class_2960 qid : e.getValue()) {
                qList.add(class_2519.method_23256(qid.toString()));
            }
            raceQuests.method_10566(e.getKey().toString(), qList);
        }
        out.method_10566(KEY_RACE_QUESTS, raceQuests);

        class_2499 soulGradeLevels = new class_2499();
        for (int threshold : STExtarsStorage.Player.getSoulGradeLevelThresholds()) {
            soulGradeLevels.add(class_2497.method_23247(threshold));
        }
        out.method_10566(KEY_SOUL_GRADE_LEVELS, soulGradeLevels);

        return out;
    }

    /**
     * Same as sendTo after attachRaceData, so the client gets current race metadata alongside the
     * quest state.
     */
    public static void sendWithRaceIds(class_3222 player, class_2487 questNbt) {
        sendTo(player, attachRaceData(questNbt));
    }

    /** Race-metadata-only send. */
    public static void sendRaceDataOnly(class_3222 player) {
        // Sends a compound with no quest entries, which the client still passes to fromNet before
        // reading the race keys.
        sendTo(player, attachRaceData(new class_2487()));
    }

    private static Set<class_2960> readRaceIds(class_2487 nbt) {
        Set<class_2960> out = new LinkedHashSet<>();
        // Type 9 is a list tag; a missing key or one holding another type yields an empty set,
        // which the receiver treats as no update.
        if (nbt == null || !nbt.method_10573(KEY_RACE_IDS, 9)) return out;
        // Elements are read as string tags (type 8); ids that fail to parse are dropped, and
        // duplicates collapse in the linked set, keeping first-seen order.
        class_2499 list = nbt.method_10554(KEY_RACE_IDS, 8);
        for (int i = 0; i < list.size(); i++) {
            class_2960 id = class_2960.method_12829(list.method_10608(i));
            if (id != null) out.add(id);
        }
        return out;
    }

    private static Map<class_2960, List<class_2960>> readRaceQuests(class_2487 nbt) {
        Map<class_2960, List<class_2960>> out = new LinkedHashMap<>();
        if (nbt == null || !nbt.method_10573(KEY_RACE_QUESTS, 10)) return out;
        class_2487 byRace = nbt.method_10562(KEY_RACE_QUESTS);
        for (String key : byRace.method_10541()) {
            class_2960 raceId = class_2960.method_12829(key);
            // Race keys that are not valid resource locations are skipped, while a valid race with
            // no parseable quests is still kept with an empty list.
            if (raceId == null) continue;
            class_2499 list = byRace.method_10554(key, 8);
            List<class_2960> quests = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                class_2960 qid = class_2960.method_12829(list.method_10608(i));
                if (qid != null) quests.add(qid);
            }
            out.put(raceId, quests);
        }
        return out;
    }

    private static List<Integer> readSoulGradeLevels(class_2487 nbt) {
        List<Integer> out = new ArrayList<>();
        if (nbt == null || !nbt.method_10573(KEY_SOUL_GRADE_LEVELS, 9)) return out;
        // Elements are read as int tags (type 3) and none are filtered, since they need no
        // parsing.
        class_2499 list = nbt.method_10554(KEY_SOUL_GRADE_LEVELS, 3);
        for (int i = 0; i < list.size(); i++) out.add(list.method_10600(i));
        return out;
    }
}
