/*
 * Announces successful race evolutions of server players by firing a race-evolve event after
 * evolveRace returns.
 */
package org.dorlanor.stextras.mixin.tensura.race;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.tensura.race.RaceHelper;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RaceHelper.class)
public class RaceHelperMixin {
    /**
     * Injected at RETURN without cancelling, so evolveRace's result and behaviour are unchanged.
     */
    @Inject(method = "evolveRace(Lnet/minecraft/world/entity/LivingEntity;Lio/github/manasmods/manascore/race/api/ManasRace;ZZ)Z", at = @At("RETURN"))
    private static void onEvolveRace(class_1309 entity, ManasRace race, boolean triggerRewards, boolean skipNextEvoCheck, CallbackInfoReturnable<Boolean> cir) {
        // Fires only when evolution returned true and the entity is a server player; other living
        // entities and failed evolutions are skipped.
        if (cir.getReturnValueZ() && entity instanceof class_3222 player) {
            STPlayerEvents.fireRaceEvolve(player, race);
        }
    }

}
