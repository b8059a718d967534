/*
 * Base of the mystic fox race line, extending DefaultRace; SoulBeast, Ninetail and DivineFox each
 * subclass it in turn. Every later stage inherits its Majin alignment, its two intrinsic skills,
 * an ability that toggles a hidden status effect and a raised earth spirit chance, since none of
 * them overrides these. It also supplies the config lookup and the two helpers that turn
 * configured EP and boss thresholds into requirement maps, which each later stage calls with its
 * own config entry.
 */
package org.dorlanor.stextras.race.mystic_fox;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.storage.Alignment;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;

import org.dorlanor.stextras.config.race.MysticFoxConfig;
import org.dorlanor.stextras.registary.race.STExtrasRaces;

public class MysticFoxRace extends DefaultRace {

    public MysticFoxRace(ManasRace.Difficulty difficulty) {
        super(difficulty);
    }

    public MysticFoxRace() {
        this(ManasRace.Difficulty.EASY);
        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.getMysticFoxConfig().MysticFox;
    }

    public Alignment getAlignment() {
        return Alignment.MAJIN;
    }

    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, class_1309 self) {
        return List.of(IntrinsicSkills.BEAST_TRANSFORMATION.get(), CommonSkills.SELF_REGENERATION.get());
    }

    // Toggles a long-lasting hidden effect on the entity
    public void onActivateAbility(ManasRaceInstance instance, class_1309 entity) {
        // Whether the effect is present is the toggle state: a present effect is removed,
        // otherwise a new one is added, so two activations in a row undo each other.
        if (entity.method_6059(class_1294.field_5904)) {
            entity.method_6016(class_1294.field_5904);
        } else {
            entity.method_6092(new class_1293(class_1294.field_5904, 1728000, 0, false, false, false));
        }
    }

    public double getElementalSpiritsChance(Element element, SpiritualMagic.SpiritLevel level) {
        if (!Element.EARTH.equals(element)) {
            return super.getElementalSpiritsChance(element, level);
        } else {
            // Only earth is changed: at MEDIUM the chance is set to 100.0 outright, and at any
            // other level it is double the inherited value, so 15.0 becomes 30.0. Other elements
            // keep the inherited value.
            return SpiritualMagic.SpiritLevel.MEDIUM.equals(level) ? 100.0 : super.getElementalSpiritsChance(element, level) * 2.0;
        }
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        return STExtrasRaces.SOUL_BEAST.get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of(STExtrasRaces.SOUL_BEAST.get());
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, class_1309 entity) {
        return Map.of();
    }

    protected MysticFoxConfig getMysticFoxConfig() {
        // Looked up on every call rather than cached, so each stage's getter reads the registry's
        // current config object.
        return ConfigRegistry.getConfig(MysticFoxConfig.class);
    }

    protected Map<EvolutionRequirement, Float> epRequirement(double requirement) {
        return requirement <= 0.0 ? Map.of() : Map.of(new EvolutionRequirement.EPRequirement(requirement), 100.0F);
    }

    protected Map<EvolutionRequirement, Float> epAndBossRequirement(double requirement, int bossRequirement) {
        // Four cases by sign: if both values are 0 or less the map is empty; only EP positive
        // delegates to epRequirement; only boss positive gives a boss requirement weighted 100;
        // both positive split 50 and 50, so (20000, 3) yields EP 20000 at 50 and boss 3 at 50.
        if (requirement <= 0.0 && bossRequirement <= 0) {
            return Map.of();
        } else {
            return bossRequirement <= 0 ? this.epRequirement(requirement) : (requirement <= 0.0 ? Map.of(new EvolutionRequirement.BossRequirement(bossRequirement), 100.0F) : Map.of(new EvolutionRequirement.EPRequirement(requirement), 50.0F, new EvolutionRequirement.BossRequirement(bossRequirement), 50.0F));
        }
    }
}
