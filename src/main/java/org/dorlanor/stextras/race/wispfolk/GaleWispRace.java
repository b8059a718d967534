/*
 * Defines the second wisp stage, between Wispfolk and Zephyr Wisp. It reads its stats and EP
 * requirement from the GaleWisp config section. It overrides the default and next evolution to
 * point at Zephyr Wisp. It inherits WispfolkRace's awakening evolution, which also targets Zephyr
 * Wisp, along with its skills, wisp mode toggle and Labyrinth respawn.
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

public class GaleWispRace extends WispfolkRace {
    public GaleWispRace(Difficulty difficulty){
        super(difficulty);
    }
    /**
     * Only this no-argument constructor applies the default attribute modifiers, after the
     * difficulty constructor has run.
     */
    public GaleWispRace(){
        this(Difficulty.EXTREME);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getWispfolkConfig().GaleWisp;
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance raceInstance, class_1309 entity) {
        return STExtrasRaces.ZEPHYR_WISP.get();
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance raceInstance, class_1309 entity) {
        return List.of(STExtrasRaces.ZEPHYR_WISP.get());
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance raceInstance, class_1309 entity) {
        return List.of(STExtrasRaces.WISPFOLK.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance raceInstance, class_1309 entity) {
        // A GaleWisp EP of 0 or less leaves the map empty, so the requirement map holds only EP
        // and never an ability.
        return epRequirement(this.getWispfolkConfig().GaleWisp.getEpRequirement());
    }
}
