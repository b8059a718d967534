/*
 * Base of the kobold race line, extending DefaultRace. Every kobold stage subclasses it, so its
 * intrinsic skills, its config lookup and its epRequirement helper are shared by all of them,
 * while each stage overrides its config entry and evolution links. From here the default and
 * listed next evolution is Kobold Trader, and awakening jumps to Kobold Chieftain.
 */
package org.dorlanor.stextras.race.kobold;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;

import org.dorlanor.stextras.config.race.KoboldConfig;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.registary.skill.STExtrasExtraSkills;

public class KoboldRace extends DefaultRace {

    public KoboldRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public KoboldRace() {
        this(ManasRace.Difficulty.INTERMEDIATE);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getKoboldConfig().Kobold;
    }

    /**
     * No kobold subclass overrides this, so all five stages carry these two skills.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, class_1309 self) {
        return List.of(ExtraSkills.SAGE.get(), STExtrasExtraSkills.KEEN_NOSE.get());
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        return STExtrasRaces.KOBOLD_TRADER.get();
    }

    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, class_1309 entity) {
        return STExtrasRaces.KOBOLD_CHIEFTAIN.get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.KOBOLD_TRADER.get());
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        return Map.of();
    }

    protected KoboldConfig getKoboldConfig() {
        // Fetched from ConfigRegistry on every call instead of being stored in a field, so each
        // getter reads whatever the registry returns at that moment.
        return ConfigRegistry.getConfig(KoboldConfig.class);
    }

    protected Map<EvolutionRequirement, Float> epRequirement(double requirement) {
        // Zero or a negative value disables the requirement: epRequirement(0) gives an empty map,
        // while epRequirement(2500) gives a single EP requirement of 2500 weighted 100.
        return requirement <= 0.0 ? Map.of() : Map.of(new EvolutionRequirement.EPRequirement(requirement), 100f);
    }
}
