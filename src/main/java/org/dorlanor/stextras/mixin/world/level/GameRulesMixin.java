/*
 * Cancels any integer game-rule read whose key is Tensura's RESET_PER_SKILL_LOCK rule at the start
 * of the call, returning 0 instead; every other key falls through to the normal lookup.
 */
package org.dorlanor.stextras.mixin.world.level;

import io.github.manasmods.tensura.world.TensuraGameRules;

import net.minecraft.class_1928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes Tensura's reset-per-skill-lock gamerule always read as 0.
 */
@Mixin(class_1928.class)
public class GameRulesMixin {
    @Inject(method = "getInt(Lnet/minecraft/world/level/GameRules$Key;)I", at = @At("HEAD"), cancellable = true)
    private void stextras$forceResetPerSkillLockToZero(class_1928.class_4313<class_1928.class_4312> key, CallbackInfoReturnable<Integer> cir) {
        // Keys are compared by identity, so only the registered rule instance matches, and setting
        // a return value on this cancellable callback skips the real stored value entirely.
        if (key == TensuraGameRules.RESET_PER_SKILL_LOCK) {
            cir.setReturnValue(0);
        }
    }
}
