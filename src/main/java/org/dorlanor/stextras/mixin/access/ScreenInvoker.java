/*
 * Mixin invoker letting outside code call class_437's addRenderableWidget; the widget must
 * implement all three bound interfaces, and the call's result is passed back.
 */
package org.dorlanor.stextras.mixin.access;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenInvoker {
    @Invoker("addRenderableWidget")
    <T extends class_364 & class_4068 & class_6379> T stextras$addRenderableWidget(T widget);
}
