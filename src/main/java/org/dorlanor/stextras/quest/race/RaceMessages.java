/*
 * Looks up a race's lore, start or completion text in RacePrestigeMetadataRegistry and shows it to
 * one player: title and subtitle each wrapped in its own packet, and chat as a message. Each
 * string first has %race% replaced by the formatted race name and, if the prestige config asks, is
 * turned to small caps. Empty parts are skipped, so a text with only chat sends no title or
 * subtitle packet.
 */
package org.dorlanor.stextras.quest.race;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5903;
import net.minecraft.class_5904;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.utils.TextUtil;
import org.jetbrains.annotations.Nullable;

public final class RaceMessages {

    /**
     * Read once when the class loads; questsUseSmallCaps is checked again on every process call.
     */
    public static final STPrestigeConfig CONFIG_PRESTIGE = ConfigRegistry.getConfig(STPrestigeConfig.class);

    private RaceMessages() {}

    public enum Kind { LORE, START, COMPLETE }

    public static Optional<RacePrestigeText> get(class_2960 raceId, Kind kind) {
        return switch (kind) {
            case LORE -> RacePrestigeMetadataRegistry.INSTANCE.lore(raceId);
            case START -> RacePrestigeMetadataRegistry.INSTANCE.start(raceId);
            case COMPLETE -> RacePrestigeMetadataRegistry.INSTANCE.complete(raceId);
        };
    }

    /**
     * A race with no text of the requested kind sends nothing.
     */
    public static void send(class_3222 player, class_2960 raceId, Kind kind) {
        get(raceId, kind).ifPresent(text -> send(player, raceId, text));
    }

    public static void send(class_3222 player, class_2960 raceId, RacePrestigeText text) {
        if (text == null) {
            return;
        }

        // process returns null or empty input unchanged, so the emptiness checks below still skip
        // it.
        String title = process(text.title, raceId);
        String subtitle = process(text.subtitle, raceId);

        if (title != null && !title.isEmpty()) {
            player.field_13987.method_14364(new class_5904(class_2561.method_43470(title)));
        }
        if (subtitle != null && !subtitle.isEmpty()) {
            player.field_13987.method_14364(new class_5903(class_2561.method_43470(subtitle)));
        }

        sendIfNotEmpty(player, process(text.chat, raceId));
    }

    private static void sendIfNotEmpty(class_3222 player, @Nullable String text) {
        if (text != null && !text.isEmpty()) {
            player.method_43496(class_2561.method_43470(text));
        }
    }

    private static String process(String input, class_2960 raceId) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        // Example: "%race% ascends" becomes the formatted race name followed by " ascends";
        // replacement runs before small caps, so the inserted name is converted as well.
        String s = input.replace("%race%", TextUtil.formatedResourceName(raceId));
        if (CONFIG_PRESTIGE.questsUseSmallCaps) {
            s = TextUtil.toSmallCaps(s);
        }
        return s;
    }

    /**
     * Kinds are sent in the order given, for example LORE then START, each skipped if the race has
     * no text for it.
     */
    public static void sendMany(class_3222 player, class_2960 raceId, Kind... kinds) {
        for (Kind kind : kinds) {
            send(player, raceId, kind);
        }
    }
}
