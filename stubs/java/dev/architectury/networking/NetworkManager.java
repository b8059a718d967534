// Stand-in for Architectury's NetworkManager: in one process the payload object itself reaches the other side's receiver,
// as the game's local connection hands it over in single-player (no codec runs).
package dev.architectury.networking;

import dev.architectury.impl.NetworkAggregator;
import dev.architectury.utils.Env;

import io.netty.buffer.ByteBuf;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class NetworkManager {
    private NetworkManager() {}

    public enum Side { S2C, C2S }

    public static Side s2c() { return Side.S2C; }

    public static Side c2s() { return Side.C2S; }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable runnable);

        Env getEnvironment();
    }

    private static final Map<Side, Map<class_2960, NetworkReceiver<?>>> RECEIVERS = new EnumMap<>(Side.class);

    public static synchronized <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        // The codec is ignored and payloads reach receivers as objects, while Architectury
        // registers the codec to decode them.
        RECEIVERS.computeIfAbsent(side, s -> new HashMap<>()).put(type.comp_2242(), receiver);
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void registerS2CPayloadType(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        NetworkAggregator.S2C_CODECS.put(type.comp_2242(), (class_9139<ByteBuf, ?>) (class_9139<?, ?>) codec);
    }

    /** Delivered to the client receiver when there is no client player yet or the client player is this player. */
    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        class_746 client = class_310.method_1551().field_1724;
        if (client != null && !client.method_5667().equals(player.method_5667())) return;
        deliver(Side.S2C, payload, client, Env.CLIENT);
    }

    /** Delivered to the server receiver with the server player that has the client player's UUID (dropped if none). */
    public static void sendToServer(class_8710 payload) {
        class_746 client = class_310.method_1551().field_1724;
        MinecraftServer server = MinecraftServer.standinCurrent();
        if (client == null || server == null) return;
        class_3222 sender = server.method_3760().method_14602(client.method_5667());
        if (sender != null) deliver(Side.C2S, payload, sender, Env.SERVER);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Side side, class_8710 payload, class_1657 player, Env env) {
        NetworkReceiver<T> receiver;
        synchronized (NetworkManager.class) {
            receiver = (NetworkReceiver<T>) RECEIVERS.getOrDefault(side, Map.of()).get(payload.method_56479().comp_2242());
        }
        if (receiver == null) return;
        receiver.receive((T) payload, new PacketContext() {
            @Override public class_1657 getPlayer() { return player; }
            // Runs the task at once on the calling thread, while Architectury hands it to the game
            // thread.
            @Override public void queue(Runnable runnable) { runnable.run(); }
            @Override public Env getEnvironment() { return env; }
        });
    }
}
