/*
 * Final stage of the kobold evolution chain: it keeps the kobold base's intrinsic skills and
 * config lookup, reads its own DivineKobold config entry, names Kobold Chieftain as its only
 * predecessor and offers no further evolution.
 */
package org.dorlanor.stextras.race.kobold;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.registary.race.STExtrasRaces;

public class DivineKoboldRace extends KoboldChieftainRace {

    public DivineKoboldRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    /**
     * Only the no-argument constructor applies default attribute modifiers; the difficulty
     * constructor just passes the difficulty up the chain.
     */
    public DivineKoboldRace() {
        this(ManasRace.Difficulty.INTERMEDIATE);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getKoboldConfig().DivineKobold;
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        // Null here, with the null awakening and the empty next list, ends the chain, so any
        // caller must expect null.
        return null;
    }

    @Override
    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, class_1309 entity) {
        return null;
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of();
    }

    @Override
    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.KOBOLD_CHIEFTAIN.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        // Reads the DivineKobold entry; EP requirements of zero or less add no requirement.
        return this.epRequirement(this.getKoboldConfig().DivineKobold.getEpRequirement());
    }
}
