/*
 * Gives the dwarf race a getIntrinsicSkills method that names the blacksmith skill as its only
 * intrinsic skill.
 */
package org.dorlanor.stextras.mixin.tensura.race;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.dwarf.DwarfRace;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;

import org.dorlanor.stextras.registary.skill.STExtrasIntrinsicSkills;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(DwarfRace.class)
public class DwarfRaceMixin {
    @Unique
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, class_1309 entity) {
        // Builds a new list on each call, so callers may change it; the race instance and entity
        // are ignored.
        List<ManasSkill> list = new ArrayList<>();
        list.add(STExtrasIntrinsicSkills.BLACKSMITH.get());
        return list;
    }
}
