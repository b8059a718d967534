// Stand-in for Tensura's RaceHelper: evolving an entity into another race, and how far it meets that race's evolution requirements.
package io.github.manasmods.tensura.race;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.class_1309;

public class RaceHelper {
    /**
     * Sets the race and teaches its intrinsic skills; unless skipNextEvoCheck, the race must be one of the
     * current race's next evolutions. Returns whether the entity evolved. (Rewards are not modelled.)
     */
    public static boolean evolveRace(class_1309 entity, ManasRace race, boolean triggerRewards, boolean skipNextEvoCheck) {
        Races races = RaceAPI.getRaceFrom(entity);
        boolean allowed = race != null && (skipNextEvoCheck
                || races.getRace().map(current -> current.getNextEvolutions(entity).contains(race)).orElse(true));
        if (allowed) {
            races.setRace(race);
            for (ManasSkill skill : race.getIntrinsicSkills(races.getRace().get(), entity)) {
                SkillHelper.learnSkill(entity, new TensuraSkillInstance(skill), -1);
            }
        }
        return allowed;
    }

    /**
     * Percent (0-100) of the race's evolution requirements the entity meets: each requirement adds its weight
     * times the part met (EP in proportion; a skill learned, mastered if asked). No requirements count as met;
     * boss kills are not counted here.
     */
    public static double getEvolutionProgress(class_1309 entity, ManasRace race) {
        if (!(race instanceof DefaultRace defaultRace)) return 100;
        var requirements = defaultRace.getEvolutionRequirements(RaceAPI.getRaceFrom(entity).getRace().orElse(null), entity);
        if (requirements.isEmpty()) return 100;
        double progress = 0;
        for (var entry : requirements.entrySet()) {
            progress += entry.getValue() * switch (entry.getKey()) {
                case EvolutionRequirement.EPRequirement ep -> Math.min(1, TensuraStorages.getExistenceFrom(entity).getEP() / ep.ep());
                case EvolutionRequirement.AbilityRequirement ability -> SkillAPI.getSkillsFrom(entity)
                        .getSkill(ability.ability().getRegistryName())
                        .filter(instance -> !ability.needMastered() || instance.isMastered(entity)).isPresent() ? 1 : 0;
                default -> 0;
            };
        }
        return progress;
    }
}
