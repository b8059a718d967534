/*
 * Intercepts the gamerule command for TensuraGameRules.RESET_PER_SKILL_LOCK so that rule stays at
 * zero. Setting and querying both cancel the normal handler. Each one forces the stored rule to 0,
 * sends feedback naming 0 and returns 0. Any other rule key passes through to the normal handler
 * untouched.
 */
package org.dorlanor.stextras.mixin.server.commands;

import com.mojang.brigadier.context.CommandContext;

import io.github.manasmods.tensura.world.TensuraGameRules;

import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3065;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3065.class)
public class GameRuleCommandMixin {

    @Inject(method = "setRule(Lcom/mojang/brigadier/context/CommandContext;Lnet/minecraft/world/level/GameRules$Key;)I", at = @At("HEAD"), cancellable = true)
    private static <T extends class_1928.class_4315<T>> void stextras$forceResetPerSkillLockSetToZero(
            CommandContext<class_2168> context,
            class_1928.class_4313<T> key,
            CallbackInfoReturnable<Integer> cir
    ) {
        // The key is compared by reference against the registered constant. The value the user
        // typed is never read, so asking for 5 still stores and reports 0.
        if (key != TensuraGameRules.RESET_PER_SKILL_LOCK) return;

        class_2168 source = context.getSource();
        MinecraftServer server = source.method_9211();

        stextras$forceResetPerSkillLockZero(server);

        source.method_9226(() -> class_2561.method_43469("commands.gamerule.set", key.method_20771(), "0"), true);

        cir.setReturnValue(0);
    }

    @Inject(method = "queryRule(Lnet/minecraft/commands/CommandSourceStack;Lnet/minecraft/world/level/GameRules$Key;)I", at = @At("HEAD"), cancellable = true)
    private static <T extends class_1928.class_4315<T>> void stextras$forceResetPerSkillLockQueryToZero(
            class_2168 source,
            class_1928.class_4313<T> key,
            CallbackInfoReturnable<Integer> cir
    ) {
        if (key != TensuraGameRules.RESET_PER_SKILL_LOCK) return;

        MinecraftServer server = source.method_9211();

        // Querying also writes the rule, so a nonzero value left in the saved game rules is reset
        // the first time anyone queries it.
        stextras$forceResetPerSkillLockZero(server);

        source.method_9226(() -> class_2561.method_43469("commands.gamerule.query", key.method_20771(), "0"), false);

        cir.setReturnValue(0);
    }

    private static void stextras$forceResetPerSkillLockZero(MinecraftServer server) {
        class_1928.class_4312 rule = server.method_3767().method_20746(TensuraGameRules.RESET_PER_SKILL_LOCK);
        // Writes through method_35236 only when method_20763 is not already 0, so repeated
        // commands leave an unchanged rule alone.
        if (rule.method_20763() != 0) {
            rule.method_35236(0, server);
        }
    }
}
