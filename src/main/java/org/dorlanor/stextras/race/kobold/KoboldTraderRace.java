/*
 * Second kobold stage, reached from Kobold, with Kobold Warrior as its default and only next
 * evolution and with no awakening evolution. It is also the superclass of the warrior and
 * chieftain stages, each of which overrides every evolution method here, so these links do not
 * carry over to them. Its requirements come from the KoboldTrader config entry.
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

public class KoboldTraderRace extends KoboldRace {

    public KoboldTraderRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public KoboldTraderRace() {
        this(ManasRace.Difficulty.INTERMEDIATE);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getKoboldConfig().KoboldTrader;
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        return STExtrasRaces.KOBOLD_WARRIOR.get();
    }

    @Override
    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, class_1309 entity) {
        // Null means this stage has no awakening evolution, unlike the base Kobold, which awakens
        // to Kobold Chieftain.
        return null;
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.KOBOLD_WARRIOR.get());
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.KOBOLD.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        return this.epRequirement(this.getKoboldConfig().KoboldTrader.getEpRequirement());
    }
}
