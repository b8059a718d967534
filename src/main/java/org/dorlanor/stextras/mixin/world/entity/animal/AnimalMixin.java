package org.dorlanor.stextras.mixin.world.entity.animal;

import net.minecraft.class_1296;
import net.minecraft.class_1429;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports a breeding to the player who caused it, where the game finalizes the baby of two animals.
 */
@Mixin(class_1429.class)
public abstract class AnimalMixin
{
    /**
     * Runs at HEAD, before the parents' love is reset. The breeding is credited as the game credits
     * it: to this animal's love cause, else to the mate's.
     */
    @Inject(method = "finalizeSpawnChildFromBreeding(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/animal/Animal;Lnet/minecraft/world/entity/AgeableMob;)V", at = @At("HEAD"))
    private void stextras$breed(class_3218 level, class_1429 mate, class_1296 baby, CallbackInfo ci)
    {
        // Without a baby there is no breeding to report.
        if (baby == null) return;
        class_1429 self = (class_1429)(Object)this;
        // Only one player is credited, even when the two parents were fed by different players;
        // this animal's love cause takes precedence.
        class_3222 player = self.method_6478() != null ? self.method_6478() : mate.method_6478();
        // A breeding with no player as the love cause of either parent is not reported.
        if (player == null) return;
        STPlayerEvents.fireBreed(player, baby, self, mate);
    }
}
