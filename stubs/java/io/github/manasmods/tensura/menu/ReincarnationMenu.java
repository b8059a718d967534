// Stand-in for Tensura's ReincarnationMenu: only choosing a race (setRace), which this mod hooks.
package io.github.manasmods.tensura.menu;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1657;

public class ReincarnationMenu {
    /**
     * Gives the player the race and its intrinsic skills; with resetEP the EP is rolled in the race's starting
     * range and magicule set to half of it. (Unique skill grants are not modelled.)
     */
    public static void setRace(class_1657 player, ManasRace race, boolean resetEP, boolean grantUnique) {
        Races races = RaceAPI.getRaceFrom(player);
        races.setRace(race);
        for (ManasSkill skill : race.getIntrinsicSkills(races.getRace().get(), player)) {
            SkillHelper.learnSkill(player, new TensuraSkillInstance(skill), -1);
        }
        if (resetEP && race instanceof DefaultRace defaultRace) {
            RaceConfig.Default config = defaultRace.getDefaultConfig();
            double ep = config.minEP + ThreadLocalRandom.current().nextDouble() * Math.max(0, config.maxEP - config.minEP);
            IExistence existence = TensuraStorages.getExistenceFrom(player);
            existence.setEP(ep);
            existence.setMagicule(ep / 2);
        }
    }
}
