/*
 * Defines a "debug" command subtree, usable only by sources that pass method_9259(2), with four
 * subcommands for inspecting a player or server state. open-bench and check-effects take an
 * optional player argument and fall back to the executing player through self; soulgrade-levels
 * and check-lootr take no arguments. Each handler reads its state at call time and reports through
 * CommandSupport and CommandText. Most handlers return 1; soulgrade-levels returns the number of
 * soul grade thresholds.
 */
package org.dorlanor.stextras.command.system;

import static org.dorlanor.stextras.command.support.CommandSupport.info;
import static org.dorlanor.stextras.command.support.CommandSupport.panel;
import static org.dorlanor.stextras.command.support.CommandSupport.self;
import static org.dorlanor.stextras.command.support.CommandSupport.success;
import static org.dorlanor.stextras.command.support.CommandText.keyValue;
import static org.dorlanor.stextras.command.support.CommandText.number;
import static org.dorlanor.stextras.command.support.CommandText.player;
import static org.dorlanor.stextras.command.support.CommandText.value;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.architectury.platform.Platform;
import dev.architectury.registry.menu.MenuRegistry;

import io.github.manasmods.tensura.block.SmithingBenchBlock;
import io.github.manasmods.tensura.menu.SmithingBenchMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_747;
import net.minecraft.class_7923;

import org.dorlanor.stextras.command.support.CommandSupport;
import org.dorlanor.stextras.command.support.CommandText;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.storage.STExtarsStorage;

public final class DebugCommands {

    /**
     * The requires check sits on the root literal, so it gates every subcommand beneath it. The
     * branches with a player argument call class_2186.method_9315 directly, since Brigadier
     * command lambdas may throw CommandSyntaxException, while the bare branches use self.
     */
    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("debug")
                        .requires(src -> src.method_9259(2))

                        .then(class_2170.method_9247("open-bench")
                                        .executes(ctx -> openBench(ctx, self(ctx)))
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                        .executes(ctx -> openBench(ctx, class_2186.method_9315(ctx, "player")))))

                        .then(class_2170.method_9247("check-effects")
                                        .executes(ctx -> checkEffects(ctx, self(ctx)))
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                        .executes(ctx -> checkEffects(ctx, class_2186.method_9315(ctx, "player")))))

                        .then(class_2170.method_9247("soulgrade-levels")
                                        .executes(DebugCommands::showSoulGradeLevels))

                        .then(class_2170.method_9247("check-lootr")
                                        .executes(DebugCommands::checkLootr));
    }

    /**
     * Opens the menu with a class_747 whose factory builds a SmithingBenchMenu bound to
     * class_3914.field_17304 and titled SmithingBenchBlock.TITLE. The buffer writer adds no extra
     * data. The success message is sent with broadcastToOps set to true.
     */
    private static int openBench(CommandContext<class_2168> ctx, class_3222 target) {
        MenuRegistry.openExtendedMenu(
                        target,
                        new class_747(
                                        (id, inv, player) -> new SmithingBenchMenu(id, inv,
                                                        class_3914.field_17304),
                                        SmithingBenchBlock.TITLE),
                        buf -> {});

        success(ctx, keyValue("opened smithing bench for", player(target)), true);
        return 1;
    }

    /**
     * Each effect is looked up as a registry entry with class_7923.field_41174.method_47983 before
     * method_6059 checks the player. The active effects row passes method_6026's result through
     * value, so it shows that object's toString.
     */
    private static int checkEffects(CommandContext<class_2168> ctx, class_3222 target) {
        boolean hasWisp = target.method_6059(
                        class_7923.field_41174.method_47983(STExtrasMobEffects.WISP_MODE.get()));
        boolean hasEarthSense = target.method_6059(
                        class_7923.field_41174.method_47983(STExtrasMobEffects.EARTHEN_SENSE.get()));

        CommandSupport.panel(ctx, "debug effects", List.of(
                        keyValue("player", player(target)),
                        keyValue("wisp mode", CommandText.bool(hasWisp)),
                        keyValue("earthen sense", CommandText.bool(hasEarthSense)),
                        keyValue("active effects", CommandText.value(target.method_6026()))));
        return 1;
    }

    /**
     * Reports what Platform.isModLoaded says for the id "lootr"; the reply is not broadcast.
     */
    private static int checkLootr(CommandContext<class_2168> ctx) {
        info(ctx, keyValue("lootr loaded", CommandText.bool(Platform.isModLoaded("lootr"))), false);
        return 1;
    }

    /**
     * Lines go in a fixed order: override enabled, auto bonus, configured total and the count of
     * disabled race ids. The ids themselves follow only when any exist, then one row per threshold
     * numbered from 1. With thresholds [100, 250] the last rows read "level 1: 100" and "level 2:
     * 250" and the command returns 2; an empty list returns 0.
     */
    private static int showSoulGradeLevels(CommandContext<class_2168> ctx) {
        List<Integer> thresholds = STExtarsStorage.Player.getSoulGradeLevelThresholds();
        Set<class_2960> disabledRaceIds = STExtarsStorage.Quests.disabledRacePrestigeRaces();
        List<class_2561> lines = new ArrayList<>();
        lines.add(keyValue("override enabled", CommandText.bool(STExtarsStorage.Player.isSoulGradeLevelOverrideEnabled())));
        lines.add(keyValue("auto bonus", number(STExtarsStorage.Player.getAdditionalSoulGradeForAutoLevels())));
        lines.add(keyValue("configured total", number(STExtarsStorage.Player.getTotalConfiguredSoulGrade())));
        lines.add(keyValue("disabled races", number(disabledRaceIds.size())));

        if (!disabledRaceIds.isEmpty()) {
            lines.add(keyValue("disabled ids", value(disabledRaceIds)));
        }

        for (int i = 0; i < thresholds.size(); i++) {
            lines.add(keyValue("level " + (i + 1), number(thresholds.get(i))));
        }

        panel(ctx, "soul grade levels", lines);
        return thresholds.size();
    }

    private DebugCommands() {}
}
