package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports crafted items from the crafting result slot for both shift-click and normal take.
 */
@Mixin(class_1734.class)
public abstract class ResultSlotMixin
{
    @Shadow @Final private class_1657 field_7868;

    @Inject(method = "onQuickCraft(Lnet/minecraft/world/item/ItemStack;I)V", at = @At("TAIL"))
    private void stextras$craftQuick(class_1799 stack, int count, CallbackInfo ci)
    {
        // onQuickCraft has no player argument, so the shadowed slot player is used.
        if (!(field_7868 instanceof class_3222 sp)) return;
        if (stack == null || stack.method_7960()) return;
        STPlayerEvents.fireCraft(sp, stack.method_7972());
    }

    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void stextras$craftTake(class_1657 player, class_1799 stack, CallbackInfo ci)
    {
        if (!(player instanceof class_3222 sp)) return;
        // The taken stack alone counts. On shift-click it is already emptied and onQuickCraft has
        // reported the craft, while the slot may hold the next result, which was not taken.
        // Gives up when the taken stack is empty, so no event fires for an empty craft.
        if (stack == null || stack.method_7960()) return;
        // Listeners get a copy, not the live stack.
        STPlayerEvents.fireCraft(sp, stack.method_7972());
    }
}
