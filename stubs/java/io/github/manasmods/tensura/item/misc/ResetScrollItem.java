// Stand-in for Tensura's ResetScrollItem: reading it resets the player's race and skills; a full reset also EP, awakening, and counts a reset.
package io.github.manasmods.tensura.item.misc;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.TensuraPlayerStorage;

import net.minecraft.class_1792;
import net.minecraft.class_3222;

public class ResetScrollItem extends class_1792 {
    public ResetScrollItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /** Host action: the player uses the scroll. */
    public void standinUse(class_3222 player) {
        if (isFullReset(player)) resetEverything(player);
        else resetRaceAndSkills(player);
    }

    /** Whether this use is a full reset; nothing qualifies on its own here. */
    public static boolean isFullReset(class_3222 player) {
        return false;
    }

    public static void resetEverything(class_3222 player) {
        resetRaceAndSkills(player);
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        existence.setEP(0);
        existence.setMagicule(0);
        existence.setTrueHero(false);
        existence.setTrueDemonLord(false);
        TensuraPlayerStorage data = (TensuraPlayerStorage) TensuraStorages.getPlayerDataFrom(player);
        data.setResetCounter(data.getResetCounter() + 1);
    }

    /** Every skill is forgotten through the storage (REMOVE_SKILL listeners may keep some); the race is cleared. */
    private static void resetRaceAndSkills(class_3222 player) {
        SkillStorage skills = SkillAPI.getSkillsFrom(player);
        for (ManasSkillInstance instance : skills.getLearnedSkills()) skills.forgetSkill(instance.getSkillId());
        RaceAPI.getRaceFrom(player).setRace(null);
    }
}
