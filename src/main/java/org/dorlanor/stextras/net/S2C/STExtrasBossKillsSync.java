/*
 * Declares the server-to-client payload that carries one boss-kill count, with its identifier and
 * a codec that writes and reads that single int. The server calls sendTo with a player and a
 * count, and on the client the handler installed by registerClient hands the value to
 * STExtarsStorage.Client. registerCommon registers the type and codec, and registerClient must
 * also run on the client before incoming payloads are handled.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.storage.STExtarsStorage;

public record STExtrasBossKillsSync(int kills) implements class_8710 {
    public static final class_8710.class_9154<STExtrasBossKillsSync> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "boss_kills_sync"));

    /**
     * The writer and the reader must stay in step: exactly one int goes out and one int comes back
     * in.
     */
    public static final class_9139<class_2540, STExtrasBossKillsSync> STREAM_CODEC =
            class_9139.method_56437(
                    (buf, p) -> buf.method_10804(p.kills()),
                    buf -> new STExtrasBossKillsSync(buf.method_10816())
            );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(
                NetworkManager.s2c(),
                TYPE,
                STREAM_CODEC,
                (payload, context) -> context.queue(() ->
                        STExtarsStorage.Client.setBossKills(payload.kills())
                )
        );
    }

    public static void sendTo(class_3222 player, int kills) {
        NetworkManager.sendToPlayer(player, new STExtrasBossKillsSync(kills));
    }
}
