// Stand-in for Fabric API's WorldRenderEvents: the LAST world-render stage (an event the stand-in client may fire; rendering is a no-op).
package net.fabricmc.fabric.api.client.rendering.v1;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    public static final Event<Last> LAST = EventFactory.createLoop(Last.class);

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
