/*
 * Reports shift-click moves out of a class_4862 menu's slot at index method_48360 as a smith
 * event, after the original quick move finishes.
 */
package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_4861;
import net.minecraft.class_4862;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4861.class)
public abstract class ItemCombinerMenuMixin
{
    @Inject(method = "quickMoveStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;", at = @At("TAIL"))
    private void stextras$smithQuick(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir)
    {
        if (!(player instanceof class_3222 sp)) return;
        // Mixin classes cannot be cast straight to the target type, so the cast goes through
        // Object.
        class_4861 self = (class_4861)(Object)this;
        // Other class_4861 subclasses are filtered out here.
        if (!(self instanceof class_4862)) return;
        if (index != self.method_48360()) return;

        class_1799 moved = cir.getReturnValue();
        // Null or empty returns mean nothing moved, so no event fires.
        if (moved == null || moved.method_7960()) return;

        STPlayerEvents.fireSmith(sp, moved.method_7972());
    }
}
