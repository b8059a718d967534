// Stand-in for Tensura's IAbility: a player's ability data (slots, presets); nothing of it is read here.
package io.github.manasmods.tensura.storage.ability;

public interface IAbility {
}
