/*
 * Static helpers shared by command handlers: they resolve the executing or named player from a
 * Brigadier context, send styled feedback to a command source, format durations and supply sorted
 * id lists for tab completion. Each feedback overload that takes a context or a String ends at a
 * class_2168 overload, after unwrapping the source or wrapping the string with
 * class_2561.method_43470. Those overloads build the message through CommandText. Quest and skill
 * id lists share one ordering comparator.
 */
package org.dorlanor.stextras.command.support;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.quest.registry.QuestRegistry;

public final class CommandSupport {
    /**
     * Orders ids by method_12836 first and method_12832 second, so ids sharing the first key sit
     * together; every sorting method below uses it, so quest, skill and arbitrary id lists come
     * out in the same order.
     */
    private static final Comparator<class_2960> RESOURCE_ID_ORDER =
                    Comparator.comparing(class_2960::method_12836)
                                    .thenComparing(class_2960::method_12832);

    /**
     * Gets the player from the context's source via method_9207 and rethrows its checked
     * CommandSyntaxException wrapped in a RuntimeException, so callers inside lambdas need no
     * throws clause.
     */
    public static class_3222 self(CommandContext<class_2168> ctx) {
        try {
            return ctx.getSource().method_9207();
        } catch (CommandSyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The name must match the argument's name in the command tree; a CommandSyntaxException from
     * class_2186.method_9315 is rethrown wrapped in a RuntimeException.
     */
    public static class_3222 target(CommandContext<class_2168> ctx, String name) {
        try {
            return class_2186.method_9315(ctx, name);
        } catch (CommandSyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    public static void success(CommandContext<class_2168> ctx, class_2561 message, boolean broadcastToOps) {
        success(ctx.getSource(), message, broadcastToOps);
    }

    public static void success(CommandContext<class_2168> ctx, String message, boolean broadcastToOps) {
        success(ctx, class_2561.method_43470(message), broadcastToOps);
    }

    /**
     * Passes a lambda rather than built text, so CommandText.success runs only when the source
     * calls the supplier; broadcastToOps is forwarded unchanged.
     */
    public static void success(class_2168 source, class_2561 message, boolean broadcastToOps) {
        source.method_9226(() -> CommandText.success(message), broadcastToOps);
    }

    public static void success(class_2168 source, String message, boolean broadcastToOps) {
        success(source, class_2561.method_43470(message), broadcastToOps);
    }

    public static void info(CommandContext<class_2168> ctx, class_2561 message, boolean broadcastToOps) {
        info(ctx.getSource(), message, broadcastToOps);
    }

    /**
     * Follows the same path as success but with the info badge; info has no String overload, so
     * callers wrap plain strings themselves.
     */
    public static void info(class_2168 source, class_2561 message, boolean broadcastToOps) {
        source.method_9226(() -> CommandText.info(message), broadcastToOps);
    }

    public static void failure(CommandContext<class_2168> ctx, class_2561 message) {
        failure(ctx.getSource(), message);
    }

    public static void failure(CommandContext<class_2168> ctx, String message) {
        failure(ctx, class_2561.method_43470(message));
    }

    /**
     * Unlike success and info, failures pass built text to method_9213 and take no broadcast flag.
     */
    public static void failure(class_2168 source, class_2561 message) {
        source.method_9213(CommandText.failure(message));
    }

    public static void failure(class_2168 source, String message) {
        failure(source, class_2561.method_43470(message));
    }

    public static void panel(CommandContext<class_2168> ctx, String title, List<? extends class_2561> lines) {
        panel(ctx.getSource(), title, lines);
    }

    /**
     * Panels are always sent with the broadcast flag set to false.
     */
    public static void panel(class_2168 source, String title, List<? extends class_2561> lines) {
        source.method_9226(() -> CommandText.panel(title, lines), false);
    }

    public static String nameOf(class_3222 player) {
        return player.method_7334().getName();
    }

    /**
     * Splits a second count into zero-padded fields: 3725 gives 3725/3600 = 1 hour, (3725 %
     * 3600)/60 = 125/60 = 2 minutes and 3725 % 60 = 5 seconds, so "01h 02m 05s". Hours don't wrap
     * at 24, so 90000 gives "25h 00m 00s".
     */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;

        return String.format("%02dh %02dm %02ds", hours, minutes, secs);
    }

    public static CompletableFuture<Suggestions> suggestQuestIds(SuggestionsBuilder builder,
                    Supplier<? extends Collection<class_2960>> supplier) {
        return suggestResources(builder, supplier);
    }

    public static CompletableFuture<Suggestions> suggestSkillIds(SuggestionsBuilder builder) {
        return suggestResources(builder, CommandSupport::allSkillIds);
    }

    /**
     * Calls supplier.get() on each request, so suggestions reflect the collection at that moment.
     */
    public static CompletableFuture<Suggestions> suggestResources(SuggestionsBuilder builder,
                    Supplier<? extends Collection<class_2960>> supplier) {
        return class_2172.method_9270(supplier.get(), builder);
    }

    /**
     * Maps each registered quest to its id field and sorts it with RESOURCE_ID_ORDER;
     * Stream.toList returns an unmodifiable list, so callers must copy it before changing it.
     */
    public static List<class_2960> allQuestIds() {
        return QuestRegistry.INSTANCE.all().stream()
                        .map(quest -> quest.id)
                        .sorted(RESOURCE_ID_ORDER)
                        .toList();
    }

    public static List<class_2960> allSkillIds() {
        return SkillAPI.getSkillRegistry().getIds().stream()
                        .sorted(RESOURCE_ID_ORDER)
                        .toList();
    }

    /**
     * Applies the shared ordering to any id collection without touching the input, and returns an
     * unmodifiable list.
     */
    public static List<class_2960> sortIds(Collection<class_2960> ids) {
        return ids.stream().sorted(RESOURCE_ID_ORDER).toList();
    }

    private CommandSupport() {}
}
