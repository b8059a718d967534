package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1720;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports cooked items taken out of any furnace, smoker or blast furnace result slot by shift-click.
 */
@Mixin(class_1720.class)
public abstract class AbstractFurnaceMenuMixin
{
    /**
     * TAIL, so that the return value, the stack the move took, can be read.
     */
    @Inject(method = "quickMoveStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;", at = @At("TAIL"))
    private void stextras$cookQuick(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir)
    {
        if (!(player instanceof class_3222 sp)) return;
        // Slot 2 is the furnace menus' result slot.
        if (index != 2) return;

        class_1799 moved = cir.getReturnValue();
        // An empty return means nothing moved, so nothing is reported.
        if (moved == null || moved.method_7960()) return;

        // Listeners get a copy rather than the returned stack itself.
        STPlayerEvents.fireCook(sp, moved.method_7972());
    }
}
