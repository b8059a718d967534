/*
 * Hooks ManasSkillInstance so that mastery gains and mastering reach STPlayerEvents for class_3222
 * entities. Two injections bracket addMasteryPoint. The HEAD one records the current mastery in an
 * instance field. The TAIL one reads that value back alongside the new mastery and fires the
 * event, so the pair relies on running on the same instance in that order.
 */
package org.dorlanor.stextras.mixin.manascore.skill.api;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ManasSkillInstance.class)
public abstract class ManasSkillInstanceMixin {

    // Temporary storage of current MP before increasing (safe field on the instance)
    @Unique private double stextras$masteryBefore;

    // Capture MP value before adding.
    @Inject(
            method = "addMasteryPoint(Lnet/minecraft/world/entity/LivingEntity;)V",
            at = @At("HEAD")
    )
    private void stextras$captureBefore(class_1309 livingEntity, CallbackInfo ci) {
        // This runs for every entity, including ones the TAIL hook later skips, and each call
        // overwrites the previous value.
        stextras$masteryBefore = ((ManasSkillInstance)(Object)this).getMastery();
    }

    // After adding, fire event STPlayerEvents.MasteryPoint only on ServerPlayer.
    @Inject(
            method = "addMasteryPoint(Lnet/minecraft/world/entity/LivingEntity;)V",
            at = @At("TAIL")
    )
    private void stextras$afterAdd(class_1309 livingEntity, CallbackInfo ci) {
        // Entities that are not class_3222 fire no event.
        if (!(livingEntity instanceof class_3222 sp)) return;
        ManasSkillInstance inst = (ManasSkillInstance)(Object)this;

        // Global event
        double after = inst.getMastery();
        STPlayerEvents.fireMasteryPoint(sp, inst, stextras$masteryBefore, after);
    }

    @Inject(
            method = "onSkillMastered(Lnet/minecraft/world/entity/LivingEntity;)V",
            at = @At("TAIL")
    )
    private void stextras$onMastered(class_1309 livingEntity, CallbackInfo ci) {
        // Fires after onSkillMastered's own body has run, with the same class_3222 filter.
        if (!(livingEntity instanceof class_3222 sp)) return;
        STPlayerEvents.fireSkillMastered(sp, (ManasSkillInstance)(Object)this);
    }
}
