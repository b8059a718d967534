// Stand-in for Tensura's DefaultRace: a race with a config, alignment, awakening, evolution requirements and spirit chances.
package io.github.manasmods.tensura.race.template;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.storage.Alignment;

import java.util.Map;

import net.minecraft.class_1309;
import org.jetbrains.annotations.Nullable;

public class DefaultRace extends ManasRace {
    private static final RaceConfig.Default DEFAULT_CONFIG = new RaceConfig.Default();

    public DefaultRace(Difficulty difficulty) {
        super(difficulty);
    }

    /** Settings read when an entity takes this race (starting EP range). */
    public RaceConfig.Default getDefaultConfig() {
        return DEFAULT_CONFIG;
    }

    public Alignment getAlignment() {
        return Alignment.HUMAN;
    }

    @Nullable
    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, class_1309 entity) {
        return null;
    }

    /** Requirement -> weight (weights total 100); empty means none. */
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        return Map.of();
    }

    /** Chance in percent to get a spirit of that element and level. */
    public double getElementalSpiritsChance(Element element, SpiritualMagic.SpiritLevel level) {
        return switch (level) {
            case LESSER -> 30.0;
            case MEDIUM -> 10.0;
            case GREATER -> 1.0;
        };
    }

    /** Attributes are not modelled here, so there is nothing to apply. */
    public void applyDefaultAttributeModifiers() {
    }
}
