package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1719;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports cooked items taken out of a furnace result slot by a normal click.
 */
@Mixin(class_1719.class)
public abstract class FurnaceResultSlotMixin
{
    /**
     * Shift-click moves arrive through AbstractFurnaceMenuMixin; the game then calls onTake with
     * the emptied stack, which is skipped here, so they are not counted twice.
     */
    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void stextras$cookTake(class_1657 player, class_1799 stack, CallbackInfo ci)
    {
        // Server players only, so each take is reported once.
        if (!(player instanceof class_3222 sp)) return;
        // An empty stack is the shift-click case, which has already been reported.
        if (stack == null || stack.method_7960()) return;
        // Listeners get a copy rather than the stack the player took.
        STPlayerEvents.fireCook(sp, stack.method_7972());
    }
}
