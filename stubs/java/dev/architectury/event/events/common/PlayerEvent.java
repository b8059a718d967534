// Stand-in for Architectury's PlayerEvent: join, quit, respawn clone and dimension change of a server player.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = EventFactory.createLoop(PlayerJoin.class);
    Event<PlayerQuit> PLAYER_QUIT = EventFactory.createLoop(PlayerQuit.class);
    Event<PlayerClone> PLAYER_CLONE = EventFactory.createLoop(PlayerClone.class);
    Event<ChangeDimension> CHANGE_DIMENSION = EventFactory.createLoop(ChangeDimension.class);

    @FunctionalInterface
    interface PlayerJoin {
        void join(class_3222 player);
    }

    @FunctionalInterface
    interface PlayerQuit {
        void quit(class_3222 player);
    }

    @FunctionalInterface
    interface PlayerClone {
        void clone(class_3222 oldPlayer, class_3222 newPlayer, boolean wonGame);
    }

    @FunctionalInterface
    interface ChangeDimension {
        void change(class_3222 player, class_5321<class_1937> oldLevel, class_5321<class_1937> newLevel);
    }
}
