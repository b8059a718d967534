// Stand-in for Tensura's RaceHelper: evolving an entity into another race.
package io.github.manasmods.tensura.race;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;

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
}
