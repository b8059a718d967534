package org.dorlanor.stextras.mixin.world.item;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports a food item eaten by a server player. The base finishUsingItem is where the game eats
 * food once its use runs to the end; items with their own finish (potions, milk) do not reach it.
 */
@Mixin(class_1792.class)
public abstract class ItemMixin
{
    /**
     * HEAD, so this runs before the base method uses up the stack and there is still an item to
     * copy.
     */
    @Inject(method = "finishUsingItem(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"))
    private void stextras$consume(class_1799 stack, class_1937 level, class_1309 entity, CallbackInfoReturnable<class_1799> cir)
    {
        // Server players only; other eating entities are not reported.
        if (!(entity instanceof class_3222 sp)) return;
        if (stack == null || stack.method_7960()) return;
        // One item is eaten per use, so listeners get a copy of one, whatever the stack size.
        class_1799 one = stack.method_7972();
        // For example, finishing one from a stack of 16 reports a copy of size 1.
        one.method_7939(1);
        STPlayerEvents.fireConsume(sp, one);
    }
}
