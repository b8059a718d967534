/*
 * Provides two required-quest commands. Preview shows which quests RequiredQuestSelector picks for
 * a prestige level, passing it a value obtained from the source's world. Apply runs the selector's
 * character-reset assignment for a chosen player at a given prestige. The whole tree sits behind a
 * method_9259(2) source check, and both prestige arguments reject values below 1.
 */
package org.dorlanor.stextras.command.quest;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.command.support.CommandSupport;
import org.dorlanor.stextras.command.support.CommandText;
import org.dorlanor.stextras.quest.assignment.RequiredQuestSelector;
import org.dorlanor.stextras.quest.registry.QuestRegistry;

public final class RequiredCommands {
    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("required").requires((src) -> src.method_9259(2)).then(class_2170.method_9247("preview").then(class_2170.method_9244("prestige", IntegerArgumentType.integer(1)).executes(RequiredCommands::handlePreview))).then(class_2170.method_9247("apply").then(class_2170.method_9244("player", class_2186.method_9305()).then(class_2170.method_9244("prestige", IntegerArgumentType.integer(1)).executes(RequiredCommands::handleApply))));
    }

    /**
     * Always returns 1. Picked ids with no registered quest are dropped without notice.
     */
    private static int handlePreview(CommandContext<class_2168> ctx) {
        int prestige = IntegerArgumentType.getInteger(ctx, "prestige");
        List<class_2960> picks = RequiredQuestSelector.selectRequiredForPrestige(prestige, ctx.getSource().method_9225().method_8409());
        List<class_2561> lines = new ArrayList<>();
        lines.add(CommandText.keyValue("prestige", CommandText.number(prestige)));
        picks.stream().map(QuestRegistry.INSTANCE::byId).filter(Objects::nonNull).map((quest) -> class_2561.method_43473().method_10852(CommandText.namedResource(quest.id)).method_10852(class_2561.method_43470(" ")).method_10852(CommandText.tag(quest.rarity.name().toLowerCase(), class_124.field_1076))).forEach(lines::add);
        // Only the prestige header has been added at this point, so a size of 1 means every pick
        // was absent or unregistered.
        if (lines.size() == 1) {
            lines.add(CommandText.label("no required quests selected"));
        }

        CommandSupport.panel(ctx, "required preview", lines);
        return 1;
    }

    /**
     * Returns 1 and reports success once applyRequiredOnCharacterReset returns, because the
     * handler reads no result from the selector. The target is resolved through
     * CommandSupport.target using the player argument.
     */
    private static int handleApply(CommandContext<class_2168> ctx) {
        class_3222 target = CommandSupport.target(ctx, "player");
        int prestige = IntegerArgumentType.getInteger(ctx, "prestige");
        RequiredQuestSelector.applyRequiredOnCharacterReset(target, prestige);
        CommandSupport.success(ctx, class_2561.method_43473().method_10852(CommandText.label("required quests applied")).method_10852(class_2561.method_43470(" ")).method_10852(CommandText.player(target)).method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063)).method_10852(CommandText.number(prestige)), true);
        return 1;
    }

    private RequiredCommands() {
    }
}
