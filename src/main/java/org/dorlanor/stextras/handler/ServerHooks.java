/*
 * Registers server-side event listeners that keep one Tensura game rule fixed and keep each
 * player's extra data and quests mirrored to their client. After server start and after every
 * server tick, the per-skill-lock reset rule is forced back to 0. A join sets up quests and sends
 * quest definitions before the full sync. A clone copies essence, soul grade, both locked-skill
 * lists and quest storage from the old player object to the new one. Every player path ends in
 * syncAllToClient.
 */
package org.dorlanor.stextras.handler;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import io.github.manasmods.tensura.world.TensuraGameRules;

import net.minecraft.class_1928;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

public class ServerHooks {
    public static void register() {
        LifecycleEvent.SERVER_STARTED.register(ServerHooks::enforceFixedTensuraGameRules);

        // Running after every tick means a rule changed by command is reverted by the end of that
        // same tick.
        TickEvent.SERVER_POST.register(ServerHooks::enforceFixedTensuraGameRules);

        PlayerEvent.PLAYER_JOIN.register(player -> {
            MinecraftServer server = player.field_13995;
            enforceFixedTensuraGameRules(server);
            PlayerQuestAssignmentService.setupQuests(server, player);
            SyncQuestDefinitionsPacket.sendToPlayer(player);
            ServerHooks.syncAllToClient(player);
        });

        // The alive flag is ignored, so the same data carries over whether the player died or not;
        // fields not copied here stay as the new object holds them.
        PlayerEvent.PLAYER_CLONE.register((oldP, newP, alive) -> {
            ISTExtrasPlayer oldData = (ISTExtrasPlayer) oldP;
            ISTExtrasPlayer newData = (ISTExtrasPlayer) newP;

            newData.setReincarnationEssence(oldData.getReincarnationEssence());
            newData.setSoulGrade(oldData.getSoulGrade());

            // Clearing first makes the new list an exact copy of the old one instead of a merge
            // with whatever the new object already held.
            newData.clearLockedSkills();
            for (class_2960 rl : oldData.getLockedSkills()) newData.addLockedSkill(rl);

            newData.clearAdminLockedSkills();
            for (class_2960 rl : oldData.getAdminLockedSkills()) newData.addAdminLockedSkill(rl);

            STExtrasQuestStorage oldStore = ((ISTExtrasQuests) oldP).stextras$getQuests();
            STExtrasQuestStorage newStore = ((ISTExtrasQuests) newP).stextras$getQuests();
            newStore.copyFrom(oldStore);

            // Runs after the quest copy so the schedule check sees the restored quests.
            PlayerQuestAssignmentService.ensurePlayerMatchesSchedule(newP.field_13995, newP);

            ServerHooks.syncAllToClient(newP);
        });

        PlayerEvent.CHANGE_DIMENSION.register((player, origin, destination) -> {
            enforceFixedTensuraGameRules(player.field_13995);
            PlayerQuestAssignmentService.ensurePlayerMatchesSchedule(player.field_13995, player);
            ServerHooks.syncAllToClient(player);
        });
    }

    public static void syncAllToClient(class_3222 sp) {
        ISTExtrasPlayer data = (ISTExtrasPlayer) sp;

        // Each full send is followed by clearing that store's dirty flag, which marks its current
        // state as already delivered.
        class_2487 full = STExtrasPlayerStorageSync.buildTagFrom(data);
        STExtrasPlayerStorageSync.sendTo(sp, full);
        data.stextras$clearDirty();

        STExtrasQuestStorage qs = ((ISTExtrasQuests) sp).stextras$getQuests();
        STExtrasQuestSync.sendWithRaceIds(sp, qs.toNet());
        qs.clearDirty();

        STExtrasBossKillsSync.sendTo(sp, PrestigeUtils.getBossKillCount(sp));
    }

    private ServerHooks() {}

    // Keeps the Tensura per-skill-lock reset rule pinned to 0.
    private static void enforceFixedTensuraGameRules(MinecraftServer server) {
        class_1928.class_4312 resetPerSkillLock = server.method_3767().method_20746(TensuraGameRules.RESET_PER_SKILL_LOCK);
        // The set call happens only when the value differs, so the per-tick check writes nothing
        // while the rule is already 0.
        if (resetPerSkillLock.method_20763() != 0) resetPerSkillLock.method_35236(0, server);
    }
}
