/*
 * Defines a field-less client-to-server request that makes the server push a fresh prestige
 * snapshot to the sender. The client calls sendToServer, and the receiver installed by
 * registerServer resolves the sending server player. It then queues work on the server thread that
 * sends player storage, applies repeatable quests, sends quest state with race metadata, sends the
 * boss kill count, and finally clears the quest store's dirty flag.
 */
package org.dorlanor.stextras.net.C2S;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

public record OpenPrestigeScreenPacket() implements class_8710 {
    public static final class_8710.class_9154<OpenPrestigeScreenPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "open_prestige_screen"));

    /**
     * Writes and reads nothing because the payload has no fields; the type id alone identifies the
     * request.
     */
    public static final class_9139<class_2540, OpenPrestigeScreenPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, pkt) -> {},
            buf -> new OpenPrestigeScreenPacket()
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void registerCommon() {
        // Client-to-server payload. Registration happens in registerServer().
    }

    public static void registerServer() {
        NetworkManager.registerReceiver(
                NetworkManager.c2s(),
                TYPE,
                STREAM_CODEC,
                (payload, ctx) -> {
                    // Requests whose context player is not a server player are dropped, so every
                    // later step can rely on server-side storage.
                    if (!(ctx.getPlayer() instanceof class_3222 player)) return;
                    ctx.queue(() -> {
                        // Player storage is read on the server thread, like the quest storage, and
                        // reaches the client ahead of the quest packet.
                        STExtrasPlayerStorageSync.sync(player);
                        // Runs before the store is serialized, so anything it changes in the quest
                        // storage is already in the snapshot sent next.
                        RepeatableQuestService.ensureRepeatablesApplied(player);
                        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
                        STExtrasQuestSync.sendWithRaceIds(player, store.toNet());
                        STExtrasBossKillsSync.sendTo(player, PrestigeUtils.getBossKillCount(player));
                        // Cleared only after all three sends have been issued in this queued task.
                        store.clearDirty();
                    });
                }
        );
    }

    public static void sendToServer() {
        NetworkManager.sendToServer(new OpenPrestigeScreenPacket());
    }
}
