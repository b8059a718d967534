/*
 * Fourth kobold stage, reached from Kobold Warrior, with Divine Kobold as its default, awakening
 * and only listed next evolution. It extends KoboldTraderRace for the shared kobold helpers rather
 * than KoboldWarriorRace, so nothing is inherited from the warrior stage. Its evolution
 * requirements come from the KoboldChieftain config entry.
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

public class KoboldChieftainRace extends KoboldTraderRace {

    public KoboldChieftainRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public KoboldChieftainRace() {
        this(ManasRace.Difficulty.INTERMEDIATE);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getKoboldConfig().KoboldChieftain;
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        return STExtrasRaces.DIVINE_KOBOLD.get();
    }

    @Override
    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, class_1309 entity) {
        // Awakening links skip ahead along the chain: the base Kobold awakens to this stage, and
        // this stage awakens to Divine Kobold.
        return STExtrasRaces.DIVINE_KOBOLD.get();
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.DIVINE_KOBOLD.get());
    }

    @Override
    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.KOBOLD_WARRIOR.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        // A configured value of 0 or less yields an empty map; for example 8000 gives one EP
        // requirement of 8000 weighted 100.
        return this.epRequirement(this.getKoboldConfig().KoboldChieftain.getEpRequirement());
    }
}
