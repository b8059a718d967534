/*
 * Defines SYNC, which the schedule service fires after it changes the stored schedule. It passes
 * the server, a copied snapshot, and whether the change was rolled on this server (true) or
 * received through applyRemoteSchedule (false).
 */
package org.dorlanor.stextras.quest.schedule;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.server.MinecraftServer;

public final class QuestScheduleEvents {

    private QuestScheduleEvents() {
    }

    @FunctionalInterface
    public interface Sync {
        void onSync(
                MinecraftServer server,
                QuestSchedule schedule,
                boolean authoritative
        );
    }

    public static final Event<Sync> SYNC =
            EventFactory.createLoop(Sync.class);
}
