/*
 * Keeps player storage free of skill locks, holding the bonus lock count at zero and the
 * locked-skill list empty. The getters, setter, add, limit, load and save paths each clear that
 * state when they run.
 */
package org.dorlanor.stextras.mixin.tensura.storage.player;

import io.github.manasmods.tensura.storage.player.TensuraPlayerStorage;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TensuraPlayerStorage.class, remap = false)
public class TensuraPlayerStorageMixin {
    @Shadow(remap = false) private int bonusSkillLock;
    @Shadow(remap = false) private List<class_2960> lockedSkills;

    @Inject(method = "getBonusSkillLock", at = @At("HEAD"), cancellable = true, remap = false)
    private void stextras$disableBonusSkillLock(CallbackInfoReturnable<Integer> cir) {
        // The field is zeroed too, so code reading it directly also sees zero.
        this.bonusSkillLock = 0;
        cir.setReturnValue(0);
    }

    @Inject(method = "setBonusSkillLock", at = @At("HEAD"), cancellable = true, remap = false)
    private void stextras$ignoreBonusSkillLock(int value, CallbackInfo ci) {
        this.bonusSkillLock = 0;
        // Cancelled, so the requested value is dropped.
        ci.cancel();
    }

    @Inject(method = "addLockedSkill", at = @At("HEAD"), cancellable = true, remap = false)
    private void stextras$blockLockedSkillAdd(class_2960 skillId, CallbackInfo ci) {
        // Clears instead of adding, so the skill is never recorded and earlier entries go as well.
        this.lockedSkills.clear();
        ci.cancel();
    }

    @Inject(method = "getLockedSkills", at = @At("HEAD"), cancellable = true, remap = false)
    private void stextras$clearLockedSkillsView(CallbackInfoReturnable<List<class_2960>> cir) {
        this.lockedSkills.clear();
        // Returns the same, now empty, list object rather than a new one, so additions made
        // through it persist until the next clear.
        cir.setReturnValue(this.lockedSkills);
    }

    @Inject(method = "limitLockedSkills", at = @At("HEAD"), cancellable = true, remap = false)
    private void stextras$disableLockedSkillLimit(class_1937 world, CallbackInfo ci) {
        this.lockedSkills.clear();
        ci.cancel();
    }

    @Inject(method = "load", at = @At("TAIL"), remap = false)
    private void stextras$clearBonusSkillLockOnLoad(class_2487 nbt, CallbackInfo ci) {
        // Runs after loading, wiping any lock state read from the NBT.
        this.bonusSkillLock = 0;
        this.lockedSkills.clear();
    }

    @Inject(method = "save", at = @At("HEAD"), remap = false)
    private void stextras$clearBonusSkillLockOnSave(class_2487 nbt, CallbackInfo ci) {
        // Runs before the original save, so that save sees zero and an empty list.
        this.bonusSkillLock = 0;
        this.lockedSkills.clear();
    }
}
