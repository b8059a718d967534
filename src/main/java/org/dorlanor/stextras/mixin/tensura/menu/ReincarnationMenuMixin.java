/*
 * After the reincarnation menu sets a race, applies prestige quests to the player whatever the
 * race or flags.
 */
package org.dorlanor.stextras.mixin.tensura.menu;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.tensura.menu.ReincarnationMenu;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.dorlanor.stextras.utils.PrestigeUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ReincarnationMenu.class)
public class ReincarnationMenuMixin {
    /**
     * Runs at TAIL, so the new race is already in place when the quests are applied.
     */
    @Inject(at = @At("TAIL"), method = "setRace(Lnet/minecraft/world/entity/player/Player;Lio/github/manasmods/manascore/race/api/ManasRace;ZZ)V")
    private static void stextras$setRace(class_1657 player, ManasRace race, boolean resetEP, boolean grantUnique, CallbackInfo ci) {
        // The cast is unchecked, so this relies on setRace receiving a server-side player.
        PrestigeUtils.applyPrestigeQuests((class_3222) player);
    }
}
