/*
 * Routes reset scrolls through the prestige helpers: the full-reset test runs prestige when it is
 * allowed, and every complete reset ends with the prestige reset.
 */
package org.dorlanor.stextras.mixin.tensura.item.misc;

import io.github.manasmods.tensura.item.misc.ResetScrollItem;

import net.minecraft.class_3222;

import org.dorlanor.stextras.utils.PrestigeUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ResetScrollItem.class)
public class ResetScrollItemMixin {
    /**
     * Always sets a return value, so the original method body never runs.
     */
    @Inject(at = @At("HEAD"), method = "isFullReset(Lnet/minecraft/server/level/ServerPlayer;)Z", cancellable = true)
    private static void stextras$isFullReset(class_3222 player, CallbackInfoReturnable<Boolean> cir) {
        if(PrestigeUtils.canPrestige(player)) {
            PrestigeUtils.doPrestige(player);
        }

        // Checked again after doPrestige, so the result reflects the player's state once prestige
        // has been applied.
        cir.setReturnValue(PrestigeUtils.canPrestige(player));
    }

    @Inject(at = @At("TAIL"), method = "resetEverything(Lnet/minecraft/server/level/ServerPlayer;)V")
    private static void stextras$resetEverything(class_3222 player, CallbackInfo ci) {
        PrestigeUtils.resetPlayer(player);
    }
}
