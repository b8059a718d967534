package org.dorlanor.stextras.mixin.world.entity.player;

import dev.architectury.platform.Platform;

import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.integration.opac.OpenPacIntegration;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerMixin {
    /**
     * Right after the tick sets noPhysics (spectators only), a wisp-mode player passes through
     * blocks too, unless the dimension is blacklisted or, with OpenPAC support on and OpenPAC
     * loaded, the claim of the chunk denies the player.
     */
    @Inject(method = "tick()V", at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/player/Player;noPhysics:Z", opcode = Opcodes.PUTFIELD, shift = At.Shift.AFTER))
    private void stextras$wispPhasing(CallbackInfo ci) {
        // Server players only. Platform.isModLoaded comes before canPhaseAt, so canPhaseAt is
        // never called without OpenPAC.
        if ((Object) this instanceof class_3222 player
                && player.method_6059(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE))
                && !WispModeEffect.isDimensionBlacklisted(player.method_37908().method_27983().method_29177())
                && (!WispModeEffect.isOpacSupportEnabled() || !Platform.isModLoaded(OpenPacIntegration.MOD_ID)
                        || OpenPacIntegration.canPhaseAt(player))) {
            // This is set again every tick after the game's own assignment, so phasing stops as
            // soon as the effect ends or a check fails.
            player.field_5960 = true;
        }
    }
}
