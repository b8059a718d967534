/*
 * Attaches server-side extras to class_3222: a player storage holding reincarnation essence, soul
 * grade and two locked-skill lists, plus a quest storage. ISTExtrasPlayer calls are forwarded to
 * the player storage, which keeps a dirty flag. Both stores are written into and read from the
 * same tag during addAdditionalSaveData and readAdditionalSaveData. At the end of each tick, any
 * dirty store is sent to this player and marked clean.
 */
package org.dorlanor.stextras.mixin.server.level;

import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.player.STExtrasPlayerStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerMixin implements ISTExtrasPlayer, ISTExtrasQuests {

    /**
     * The player instance owns this storage, and stextras$getQuests hands it out directly, so
     * callers edit it in place.
     */
    @Unique private final STExtrasQuestStorage stextras$quests = new STExtrasQuestStorage();

    @Unique private final STExtrasPlayerStorage stextras$storage = new STExtrasPlayerStorage();

    /**
     * Every player-data accessor delegates unchanged, so any clamping, duplicate handling or dirty
     * marking comes from STExtrasPlayerStorage.
     */
    @Override public int getReincarnationEssence() { return stextras$storage.getReincarnationEssence(); }
    @Override public void setReincarnationEssence(int amount) { stextras$storage.setReincarnationEssence(amount); }

    @Override public int getSoulGrade() { return stextras$storage.getSoulGrade(); }
    @Override public void setSoulGrade(int value) { stextras$storage.setSoulGrade(value); }

    @Override public List<class_2960> getLockedSkills() { return stextras$storage.getLockedSkills(); }
    @Override public boolean addLockedSkill(class_2960 id) { return stextras$storage.addLockedSkill(id); }
    @Override public boolean removeLockedSkill(class_2960 id) { return stextras$storage.removeLockedSkill(id); }
    @Override public void clearLockedSkills() { stextras$storage.clearLockedSkills(); }

    @Override public List<class_2960> getAdminLockedSkills() { return stextras$storage.getAdminLockedSkills(); }
    @Override public boolean addAdminLockedSkill(class_2960 id) { return stextras$storage.addAdminLockedSkill(id); }
    @Override public boolean removeAdminLockedSkill(class_2960 id) { return stextras$storage.removeAdminLockedSkill(id); }
    @Override public void clearAdminLockedSkills() { stextras$storage.clearAdminLockedSkills(); }

    @Override public boolean stextras$isDirty() { return stextras$storage.isDirty(); }
    @Override public void stextras$clearDirty() { stextras$storage.clearDirty(); }
    @Override public void stextras$clearAllData() { stextras$storage.stextras$clearAllData(); }

    /**
     * Player storage is written at HEAD and quests at RETURN of the same method, so both land in
     * one tag. If they shared a key, the quest write would come last and win.
     */
    @Inject(method = "addAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("HEAD"))
    private void stextras$writeExtraData(class_2487 root, CallbackInfo ci) { stextras$storage.writeNbt(root); }

    /**
     * Loading mirrors saving: player storage reads at HEAD and quests at RETURN, both from the
     * same tag.
     */
    @Inject(method = "readAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("HEAD"))
    private void stextras$readExtraData(class_2487 root, CallbackInfo ci) { stextras$storage.readNbt(root); }

    @Override
    public STExtrasQuestStorage stextras$getQuests() { return stextras$quests; }

    @Inject(method = "addAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("RETURN"))
    private void stextras$saveQuests(class_2487 tag, CallbackInfo ci) {
        stextras$quests.writeNbt(tag);
    }

    @Inject(method = "readAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("RETURN"))
    private void stextras$loadQuests(class_2487 tag, CallbackInfo ci) {
        stextras$quests.readNbt(tag);
    }

    @Inject(method = "tick()V", at = @At("RETURN"))
    private void stextras$tickSync(CallbackInfo ci) {
        class_3222 self = (class_3222) (Object) this;
        // The flag is checked once per tick after the rest of tick() has run, so several changes
        // within one tick go out as a single snapshot of the whole storage.
        if (stextras$storage.isDirty()) {
            STExtrasPlayerStorageSync.sendTo(self, stextras$storage.toNet());
            stextras$storage.clearDirty();
        }

        // Quest sync is separate from player sync, so a tick can send one packet, both or neither.
        if (stextras$quests.isDirty()) {
            STExtrasQuestSync.sendTo(self, stextras$quests.toNet());
            stextras$quests.clearDirty();
        }
    }
}
