/*
 * Defines the third wisp stage, reached from Gale Wisp and leading to Divine Wisp. It inherits
 * Gale Wisp and WispfolkRace behaviour and uses the ZephyrWisp config section for its stats. It
 * points both the default and the awakening evolution at Divine Wisp. It replaces the Labyrinth
 * respawn with a respawn in a vanilla world dimension. To reach this race, an entity needs EP
 * together with a mastered Wind Transform.
 */
package org.dorlanor.stextras.race.wispfolk;

import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_5321;

import org.dorlanor.stextras.registary.race.STExtrasRaces;

public class ZephyrWispRace extends GaleWispRace {
    public ZephyrWispRace(Difficulty difficulty){
        super(difficulty);
    }
    /**
     * Only this no-argument constructor applies the default attribute modifiers.
     */
    public ZephyrWispRace(){
        this(Difficulty.EXTREME);
        this.applyDefaultAttributeModifiers();
    }

    @Override
    public RaceConfig.Default getDefaultConfig() {
        return this.getWispfolkConfig().ZephyrWisp;
    }

    @Override
    public Pair<class_5321<class_1937>, class_2680> getRespawnDimension(ManasRaceInstance raceInstance, class_1309 entity){
        // This replaces the Labyrinth respawn inherited from WispfolkRace, and Divine Wisp
        // inherits this override.
        return Pair.of(class_1937.field_25179, class_2246.field_10340.method_9564());
    }

    @Override
    public ManasRace getDefaultEvolution(ManasRaceInstance raceInstance, class_1309 entity) {
        return STExtrasRaces.DIVINE_WISP.get();
    }

    @Override
    public ManasRace getAwakeningEvolution(ManasRaceInstance raceInstance, class_1309 entity) {
        // The default and the awakening path both lead to Divine Wisp, so from this stage the way
        // the race evolves does not change the result.
        return STExtrasRaces.DIVINE_WISP.get();
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance raceInstance, class_1309 entity) {
        return List.of(STExtrasRaces.DIVINE_WISP.get());
    }

    @Override
    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance raceInstance, class_1309 entity) {
        return List.of(STExtrasRaces.GALE_WISP.get());
    }

    @Override
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance raceInstance, class_1309 entity) {
        // Wind Transform must be mastered. With a configured EP above 0, EP and the skill are
        // weighted 50 each; otherwise the mastered skill alone counts at 100.
        return epAndAbilityRequirement(this.getWispfolkConfig().ZephyrWisp.getEpRequirement(), IntrinsicSkills.WIND_TRANSFORM.get(), true);
    }
}
