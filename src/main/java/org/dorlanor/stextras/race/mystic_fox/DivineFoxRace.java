/*
 * Last mystic fox stage, reached only from Ninetail, with no default, awakening or next evolution.
 * Through NinetailRace and SoulBeastRace it keeps the fox base's Majin alignment, intrinsic
 * skills, effect toggle and earth spirit bonus, and it reads its own DivineFox config entry.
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

public class DivineFoxRace extends NinetailRace {
    public DivineFoxRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    /**
     * Like every fox stage, the no-argument form defaults to EASY difficulty and is the only
     * constructor that applies default attribute modifiers.
     */
    public DivineFoxRace() {
        this(ManasRace.Difficulty.EASY);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getMysticFoxConfig().DivineFox;
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        // Null here, with the empty next list below, ends the chain, so any caller must expect
        // null.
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
        return List.of(STExtrasRaces.NINETAIL.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        // Like DivineKoboldRace, this final stage reports its configured EP requirement.
        return this.epRequirement(this.getMysticFoxConfig().DivineFox.getEpRequirement());
    }
}
