/*
 * Registers the mod's command tree with the dispatcher. register only adds a listener to the
 * registration event, so the sub-tree builders run each time that event fires rather than at
 * startup. registerCommands builds one root literal with six child sub-trees, and each child comes
 * from its own class's static build method.
 */
package org.dorlanor.stextras.command;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.dorlanor.stextras.command.player.PlayerCommands;
import org.dorlanor.stextras.command.quest.QuestCommands;
import org.dorlanor.stextras.command.quest.RacePrestigeCommands;
import org.dorlanor.stextras.command.quest.RequiredCommands;
import org.dorlanor.stextras.command.system.DebugCommands;
import org.dorlanor.stextras.command.system.ScheduleCommands;

/**
 * Registers the root {@code /stextras} tree after assembling all sub-tree builders.
 *
 * <p>All subsystems are grouped under the root literal to keep the mod contained.</p>
 */
public final class BaseCommands {
    public static void register() {
        // The registry access and selection arguments are ignored, so the same tree is registered
        // whatever environment the event reports.
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, selection) -> registerCommands(dispatcher));
    }

    public static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // Children attach in this order; Brigadier merges children with the same name, so two
        // builders returning the same literal would combine instead of failing.
        dispatcher.register(class_2170.method_9247("stextras")
                .then(ScheduleCommands.build())
                .then(RequiredCommands.build())
                .then(PlayerCommands.build())
                .then(QuestCommands.build())
                .then(RacePrestigeCommands.build())
                .then(DebugCommands.build()));
    }

    /**
     * The private constructor means this static-only holder is never instantiated.
     */
    private BaseCommands() {
    }
}
