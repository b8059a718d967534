// Stand-in for Architectury's TickEvent: the end-of-server-tick event (fired by the stand-in MinecraftServer).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.server.MinecraftServer;

public interface TickEvent {
    Event<Server> SERVER_POST = EventFactory.createLoop(Server.class);

    @FunctionalInterface
    interface Server {
        void tick(MinecraftServer server);
    }
}
