/*
 * Reports items taken from a merchant result slot as trade events. Each taken stack is paired with
 * the offer from method_7642 of field_7860. Both the shift-click path and the plain take path
 * fire, each after its original method.
 */
package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1725;
import net.minecraft.class_1727;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1727.class)
public abstract class MerchantResultSlotMixin
{
    @Shadow @Final private class_1725 field_7860;
    @Shadow @Final private class_1657 field_7857;

    @Inject(method = "onQuickCraft(Lnet/minecraft/world/item/ItemStack;I)V", at = @At("TAIL"))
    private void stextras$tradeQuick(class_1799 stack, int count, CallbackInfo ci)
    {
        // Uses the stored field_7857 player, since onQuickCraft gets no player argument.
        if (!(field_7857 instanceof class_3222 sp)) return;
        // Empty stacks mean nothing was traded, so nothing fires.
        if (stack == null || stack.method_7960()) return;

        class_1914 offer = this.field_7860.method_7642();
        STPlayerEvents.fireTrade(sp, offer, stack.method_7972());
    }

    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void stextras$tradeTake(class_1657 player, class_1799 stack, CallbackInfo ci)
    {
        // Unlike onQuickCraft, this path checks the player passed in.
        if (!(player instanceof class_3222 sp)) return;
        if (stack == null || stack.method_7960()) return;

        // The offer is read after the original onTake has run, so it is whatever offer the menu
        // holds at that point.
        class_1914 offer = this.field_7860.method_7642();
        STPlayerEvents.fireTrade(sp, offer, stack.method_7972());
    }
}
