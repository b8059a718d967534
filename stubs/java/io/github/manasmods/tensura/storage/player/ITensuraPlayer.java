// Stand-in for Tensura's ITensuraPlayer: a player's Tensura data (how many full resets they made).
package io.github.manasmods.tensura.storage.player;

public interface ITensuraPlayer {
    int getResetCounter();
}
