/*
 * Defines the base wisp race and the shared behaviour that the Gale, Zephyr and Divine wisp
 * subclasses inherit or override. Each stage picks its stats from its own section of the
 * WispfolkConfig, which is fetched through getWispfolkConfig. Each stage then builds its
 * requirement maps with epRequirement or epAndAbilityRequirement. The race grants three intrinsic
 * skills and lets a player toggle the wisp mode effect. It raises wind spirit chances and respawns
 * entities in the Labyrinth. It can evolve into Gale Wisp by default, or into Zephyr Wisp by
 * awakening.
 */
package org.dorlanor.stextras.race.wispfolk;

import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.dimension.TensuraDimensions;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.storage.Alignment;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_5321;

import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.race.STExtrasRaces;

public class WispfolkRace extends DefaultRace {
    public WispfolkRace(Difficulty difficulty) {
        super(difficulty);
    }

    /**
     * The no-argument constructor alone applies the default attribute modifiers, after the
     * difficulty constructor has run.
     */
    public WispfolkRace() {
        this(Difficulty.EXTREME);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getWispfolkConfig().Wispfolk;
    }

    public Alignment getAlignment() {
        return Alignment.MAJIN;
    }

    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance raceInstance, class_1309 entity) {
        return List.of(IntrinsicSkills.WIND_TRANSFORM.get(),ResistanceSkills.MAGIC_RESISTANCE.get(),IntrinsicSkills.POSSESSION.get());
    }

    // Toggles the wisp mode effect on players
    public void onActivateAbility(ManasRaceInstance raceInstance, class_1309 entity){
        // Entities that are not players are ignored, so only players can toggle the effect.
        if (entity instanceof class_1657 player){
            // Each activation flips the state: if the wisp mode effect is present it is removed,
            // and otherwise it is added again.
            if (player.method_6059(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE))){
                player.method_6016(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE));
            } else {
                // The new effect gets a fixed long duration and amplifier 0, with all three
                // boolean flags set to false.
                player.method_6092(new class_1293(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE), 1728000, 0, false, false, false));
            }
        }
    }

    @Override
    public double getElementalSpiritsChance(Element element, SpiritualMagic.SpiritLevel spiritLevel) {
        // Elements other than wind keep the parent's chance unchanged.
        if (!Element.WIND.equals(element)) {
            return super.getElementalSpiritsChance(element, spiritLevel);
        } else if (SpiritualMagic.SpiritLevel.MEDIUM.equals(spiritLevel)) {
            // A medium wind spirit has a fixed chance of 100.0 and ignores the parent's value.
            return 100.0;
        } else {
            // Any other wind spirit level doubles the parent's chance, so a base of 20.0 becomes
            // 40.0.
            return super.getElementalSpiritsChance(element, spiritLevel) * 2.0;
        }
    }

    public Pair<class_5321<class_1937>, class_2680> getRespawnDimension(ManasRaceInstance raceInstance, class_1309 entity){
        // The respawn point is the Labyrinth dimension, paired with the default state of a vanilla
        // block; Zephyr Wisp overrides this.
        return Pair.of(TensuraDimensions.LABYRINTH, class_2246.field_10340.method_9564());
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance raceInstance, class_1309 entity) {
        return STExtrasRaces.GALE_WISP.get();
    }

    public ManasRace getAwakeningEvolution(ManasRaceInstance raceInstance, class_1309 entity) {
        return STExtrasRaces.ZEPHYR_WISP.get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance raceInstance, class_1309 entity) {
        return List.of(STExtrasRaces.GALE_WISP.get());
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance raceInstance, class_1309 entity) {
        // The base race has no evolution requirements, so it returns an empty map instead of
        // reading an EP value from the config.
        return Map.of();
    }

    /**
     * The config is looked up from the registry on every call and is not cached, so subclasses
     * always read its current values.
     */
    protected WispfolkConfig getWispfolkConfig() {
        return ConfigRegistry.getConfig(WispfolkConfig.class);
    }

    protected Map<EvolutionRequirement, Float> epRequirement(double ep) {
        // An EP of 0 or less turns the requirement off and returns an empty map; a positive EP
        // becomes the single requirement, weighted 100.
        return ep <= 0.0 ? Map.of() : Map.of(new EvolutionRequirement.EPRequirement(ep), 100.0F);
    }

    protected Map<EvolutionRequirement, Float> epAndAbilityRequirement(double ep, ManasSkill skill, boolean needMastered) {
        // There are four cases: EP ≤ 0 with no skill gives an empty map, and EP 1000 with no skill
        // gives EP at 100. EP ≤ 0 with a skill gives the ability alone at 100, and EP 1000 with a
        // skill gives EP and the ability at 50 each.
        if (ep <= 0.0 && skill == null) {
            return Map.of();
        } else if (skill == null) {
            return this.epRequirement(ep);
        } else {
            return ep <= 0.0 ? Map.of(new EvolutionRequirement.AbilityRequirement(skill, needMastered), 100.0F) : Map.of(new EvolutionRequirement.EPRequirement(ep), 50.0F, new EvolutionRequirement.AbilityRequirement(skill, needMastered), 50.0F);
        }
    }
}
