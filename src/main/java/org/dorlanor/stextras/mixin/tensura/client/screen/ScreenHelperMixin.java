/*
 * Intercepts ScreenHelper.openScreen(int): id -5 opens the prestige screen and cancels the
 * original call, so the built-in id handling never sees it; every other id passes through
 * unchanged.
 */
package org.dorlanor.stextras.mixin.tensura.client.screen;

import io.github.manasmods.tensura.util.client.ScreenHelper;

import org.dorlanor.stextras.client.screen.STPrestigeScreens;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ScreenHelper.class, remap = false)
public abstract class ScreenHelperMixin {

    /**
     * Must match the id that MainScreenMixin's prestige tab passes.
     */
    private static final int STPRESTIGE = -5;

    @Inject(method = "openScreen(I)V", at = @At("HEAD"), cancellable = true)
    private static void stextras$openPrestigeScreen(int id, CallbackInfo ci) {
        if (id == STPRESTIGE) {
            ScreenHelper.openScreen(new STPrestigeScreens());
            ci.cancel();
        }
    }
}
