/*
 * Third mystic fox stage, reached from Soul Beast, with Divine Fox as its default and only next
 * evolution and with no awakening evolution. It is the only fox stage whose requirements combine
 * an EP threshold and a boss count, both read from its Ninetail config entry through
 * epAndBossRequirement. DivineFoxRace extends it.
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

public class NinetailRace extends SoulBeastRace {

    public NinetailRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public NinetailRace() {
        this(ManasRace.Difficulty.EASY);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getMysticFoxConfig().Ninetail;
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        return STExtrasRaces.DIVINE_FOX.get();
    }

    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, class_1309 entity) {
        return null;
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.DIVINE_FOX.get());
    }

    @Override
    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.SOUL_BEAST.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        // Both values come from the same config entry; an EP value of 0 with a boss count of 2
        // gives a boss requirement alone, weighted 100.
        return this.epAndBossRequirement(this.getMysticFoxConfig().Ninetail.getEpRequirement(), this.getMysticFoxConfig().Ninetail.getBossRequirement());
    }
}
