// Stand-in for ManasCore's Races: one entity's race storage.
package io.github.manasmods.manascore.race.api;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public class Races {
    private ManasRaceInstance race;

    public Optional<ManasRaceInstance> getRace() {
        return Optional.ofNullable(race);
    }

    /** Sets the race (null clears it). */
    public void setRace(@Nullable ManasRace race) {
        this.race = race == null ? null : new ManasRaceInstance(race);
    }
}
