/*
 * Carries one skill id from client to server to request locking that skill for the sender.
 * sendToServer wraps the id and STREAM_CODEC writes it as a resource location. On the server the
 * receiver queues the work on the server thread, checks canLockSkill, confirms the id is in
 * ManasCore's skill registry, and only then calls lockSkill.
 */
package org.dorlanor.stextras.net.C2S;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.storage.STExtarsStorage;

public class SkillLockPacket implements class_8710 {

    private final class_2960 skillId;

    public static final class_8710.class_9154<SkillLockPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "skill_lock"));

    public SkillLockPacket(class_2960 skillId) {
        this.skillId = skillId;
    }

    public class_2960 skillId() {
        return skillId;
    }

    /**
     * Encodes only the skill id as a resource location and decodes it back the same way.
     */
    public static final class_9139<class_2540, SkillLockPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, pkt) -> buf.method_10812(pkt.skillId),
            buf -> new SkillLockPacket(buf.method_10810())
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
                    class_2960 id = payload.skillId();
                    ctx.queue(() -> {
                        // Permission is checked first; a refused request or an unregistered skill
                        // leaves storage untouched, and no reply is sent to the client in either
                        // case.
                        if (!STExtarsStorage.Player.canLockSkill(player, id)) return;

                        // Validate skill exists before mutating lock
                        ManasSkill skill = SkillAPI.getSkillRegistry().get(id);
                        if (skill == null) return;

                        STExtarsStorage.Player.lockSkill(player, id);
                    });
                }
        );
    }

    public static void sendToServer(class_2960 skillId) {
        NetworkManager.sendToServer(new SkillLockPacket(skillId));
    }
}
