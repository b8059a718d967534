/*
 * Sends every registered quest definition from the server to a client, which then replaces its
 * local quest list with them. Each definition is serialized with toNbt into a list inside a
 * wrapper compound. The client rebuilds them with QuestDefinition.fromNbt in the same order and
 * hands the list to QuestRegistry.setQuestsOnClient through the packet context's queue.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;

public record SyncQuestDefinitionsPacket(List<QuestDefinition> quests) implements class_8710 {

    public static final class_8710.class_9154<SyncQuestDefinitionsPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "sync_quest_defs"));

    public static final class_9139<class_2540, SyncQuestDefinitionsPacket> STREAM_CODEC =
            class_9139.method_56437(
                    (class_2540 buf, SyncQuestDefinitionsPacket packet) -> {
                        // The list is wrapped in a compound under the key "list" because the
                        // buffer carries one compound tag, and the reader must use the same key.
                        class_2499 list = new class_2499();
                        for (QuestDefinition q : packet.quests) {
                            list.add(q.toNbt());
                        }
                        class_2487 wrapper = new class_2487();
                        wrapper.method_10566("list", list);
                        buf.method_10794(wrapper);
                    },
                    (class_2540 buf) -> {
                        class_2487 wrapper = buf.method_10798();
                        class_2499 list = wrapper.method_10554("list", 10); // TAG_Compound = 10
                        List<QuestDefinition> quests = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Each element is read as a compound and passed to fromNbt, the
                            // inverse of the toNbt call in the writer.
                            quests.add(QuestDefinition.fromNbt(list.method_10602(i)));
                        }
                        return new SyncQuestDefinitionsPacket(quests);
                    }
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(
                NetworkManager.s2c(),
                TYPE,
                STREAM_CODEC,
                (packet, context) -> context.queue(() -> QuestRegistry.INSTANCE.setQuestsOnClient(packet.quests()))
        );
    }

    public static void sendToPlayer(class_3222 player) {
        // The payload holds a new list copied at send time, so later registry changes do not alter
        // it, though the definitions inside are the same objects the registry holds.
        List<QuestDefinition> allQuests = new ArrayList<>(QuestRegistry.INSTANCE.all());
        NetworkManager.sendToPlayer(player, new SyncQuestDefinitionsPacket(allQuests));
    }
}
