/*
 * Defines a field-less client-to-server request asking the server to resend the sender's player
 * storage. The client calls sendToServer, and the receiver from registerServer checks that the
 * sender is a server player before queuing STExtrasPlayerStorageSync.sync.
 */
package org.dorlanor.stextras.net.C2S;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;

public record OpenSkillLockScreenPacket() implements class_8710 {
    public static final class_8710.class_9154<OpenSkillLockScreenPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "open_skill_lock_screen"));

    public static final class_9139<class_2540, OpenSkillLockScreenPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, pkt) -> {},
            buf -> new OpenSkillLockScreenPacket()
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
                    if (!(ctx.getPlayer() instanceof class_3222 player)) return;
                    // Queued rather than run inline so the storage read happens on the server
                    // thread, matching how the prestige request reads it.
                    ctx.queue(() -> STExtrasPlayerStorageSync.sync(player));
                }
        );
    }

    public static void sendToServer() {
        NetworkManager.sendToServer(new OpenSkillLockScreenPacket());
    }
}
