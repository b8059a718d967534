/*
 * Carries one skill id from client to server to request unlocking that skill for the sender at a
 * cost. The server receiver queues the work on the server thread and checks canUnlockSkill. It
 * then deducts the configured soul-grade cost from the player and half of the configured EP
 * requirement from their magicule. Only after both deductions does it unlock the skill.
 */
package org.dorlanor.stextras.net.C2S;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class SkillUnlockPacket implements class_8710 {

    /**
     * Read once when the class initializes; both costs used by the receiver come from this shared
     * config instance.
     */
    public static final STSkillLockConfig CONFIG_SKILL_LOCK = ConfigRegistry.getConfig(STSkillLockConfig.class);

    private final class_2960 skillId;

    public static final class_8710.class_9154<SkillUnlockPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "skill_unlock"));

    public SkillUnlockPacket(class_2960 skillId) {
        this.skillId = skillId;
    }

    public class_2960 skillId() {
        return skillId;
    }

    public static final class_9139<class_2540, SkillUnlockPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, pkt) -> buf.method_10812(pkt.skillId),
            buf -> new SkillUnlockPacket(buf.method_10810())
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
                        if (!STExtarsStorage.Player.canUnlockSkill(player, id)) return;

                        // Subtracts the configured cost from the current soul grade; for example,
                        // a grade of 10 with a cost of 3 is stored as 7.
                        STExtarsStorage.Player.setSoulGrade(player, STExtarsStorage.Player.getSoulGrade(player) - CONFIG_SKILL_LOCK.getSoulGradeCostToUnlockSkill);
                        // Only half the configured EP figure is taken from magicule, computed in
                        // floating point: with a needed EP of 1000, the player loses 500 magicule.
                        TensuraStorages.getExistenceFrom(player).setMagicule(TensuraStorages.getExistenceFrom(player).getMagicule() - (CONFIG_SKILL_LOCK.getNeededEPToUnlockSkill / 2.0));

                        STExtarsStorage.Player.unlockSkill(player, id);
                    });
                }
        );
    }

    public static void sendToServer(class_2960 skillId) {
        NetworkManager.sendToServer(new SkillUnlockPacket(skillId));
    }
}
