/*
 * Third kobold stage, between Kobold Trader and Kobold Chieftain. Its default and only listed next
 * evolution is the chieftain, it has no awakening evolution, and its requirements come from the
 * KoboldWarrior config entry. Intrinsic skills and config access come from the kobold base through
 * KoboldTraderRace.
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

/**
 * KoboldChieftainRace does not extend this class, so changes here affect only the warrior stage.
 */
public class KoboldWarriorRace extends KoboldTraderRace {

    public KoboldWarriorRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public KoboldWarriorRace() {
        this(ManasRace.Difficulty.INTERMEDIATE);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getKoboldConfig().KoboldWarrior;
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        return STExtrasRaces.KOBOLD_CHIEFTAIN.get();
    }

    @Override
    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, class_1309 entity) {
        return null;
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.KOBOLD_CHIEFTAIN.get());
    }

    @Override
    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.KOBOLD_TRADER.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        // A configured value of 0 or less leaves the warrior stage with no requirements at all.
        return this.epRequirement(this.getKoboldConfig().KoboldWarrior.getEpRequirement());
    }
}
