/*
 * Second mystic fox stage, between Mystic Fox and Ninetail. Its default and only next evolution is
 * Ninetail, and its requirements are a single EP threshold from the SoulBeast config entry. It
 * does not override getAwakeningEvolution, so that result comes from DefaultRace, unlike
 * NinetailRace and DivineFoxRace, which return null.
 */
package org.dorlanor.stextras.race.mystic_fox;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.registary.race.STExtrasRaces;

public class SoulBeastRace extends MysticFoxRace {

    public SoulBeastRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public SoulBeastRace() {
        this(ManasRace.Difficulty.EASY);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getMysticFoxConfig().SoulBeast;
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        return STExtrasRaces.NINETAIL.get();
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.NINETAIL.get());
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.MYSTIC_FOX.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        // Only the EP helper is used, so no boss count is read for this stage.
        return this.epRequirement(this.getMysticFoxConfig().SoulBeast.getEpRequirement());
    }
}
