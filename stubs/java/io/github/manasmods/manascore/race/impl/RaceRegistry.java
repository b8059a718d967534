// Stand-in for ManasCore's RaceRegistry: the race registry.
package io.github.manasmods.manascore.race.impl;

import dev.architectury.registry.registries.Registrar;
import io.github.manasmods.manascore.race.api.ManasRace;

public class RaceRegistry {
    public static final Registrar<ManasRace> RACES = new Registrar<>();
}
