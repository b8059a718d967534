/*
 * Reports shift-click moves out of one smithing bench slot as a smith event, after the original
 * move completes.
 */
package org.dorlanor.stextras.mixin.tensura.menu;

import io.github.manasmods.tensura.menu.SmithingBenchMenu;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingBenchMenu.class)
abstract class SmithingBenchMenuMixin
{
    @Inject(method = "quickMoveStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;", at = @At("TAIL"))
    private void stextras$afterQuickMove(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir)
    {
        if (!(player instanceof class_3222 sp)) return;
        // Only slot index 36 counts; moves from any other index are ignored.
        if (index != 36) return;

        class_1799 moved = cir.getReturnValue();
        // A null or empty result means nothing moved, so no event fires.
        if (moved == null || moved.method_7960()) return;

        // The event gets method_7972 of the returned stack rather than the stack itself.
        STPlayerEvents.fireTRSmith(sp, moved.method_7972());
    }
}
