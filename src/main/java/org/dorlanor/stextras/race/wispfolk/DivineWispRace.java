/*
 * Defines the last stage of the wisp evolution chain, reached from Zephyr Wisp. It keeps Zephyr
 * Wisp's skills, alignment, spirit chances and respawn point, and takes its stats from the
 * DivineWisp section of the wispfolk config. Every forward evolution method returns null or an
 * empty list, so nothing follows this race. Its requirement is EP alone.
 */
package org.dorlanor.stextras.race.wispfolk;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.registary.race.STExtrasRaces;

public class DivineWispRace extends ZephyrWispRace {
    public DivineWispRace(Difficulty difficulty){
        super(difficulty);
    }

    /**
     * Only the no-argument constructor applies the default attribute modifiers; the difficulty
     * constructor leaves that to its caller.
     */
    public DivineWispRace(){
        this(Difficulty.EXTREME);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getWispfolkConfig().DivineWisp;
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance raceInstance, class_1309 entity) {
        // Null here, and in the awakening override below, means there is no further race to evolve
        // into.
        return null;
    }

    @Override
    public ManasRace getAwakeningEvolution(ManasRaceInstance raceInstance, class_1309 entity) {
        return null;
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance raceInstance, class_1309 entity) {
        return List.of();
    }

    @Override
    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance raceInstance, class_1309 entity) {
        return List.of(STExtrasRaces.ZEPHYR_WISP.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance raceInstance, class_1309 entity) {
        // Through epRequirement, a configured EP of 0 or less yields no requirement, while for
        // example 500000 yields one EP requirement weighted 100.
        return epRequirement(this.getWispfolkConfig().DivineWisp.getEpRequirement());
    }
}
