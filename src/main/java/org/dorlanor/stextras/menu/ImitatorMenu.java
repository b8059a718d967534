/*
 * Holds the entity ids offered by the Imitator skill and turns a click id into learning that
 * entity's skills. The buffer constructor reads the id list with method_34066, and the list
 * constructor stores it as given. On the server, a valid index grants each listed skill the player
 * lacks, tagged with Source ImitatorSkill. Only if at least one skill is learned does the Imitator
 * instance go on cooldown and the menu close.
 */
package org.dorlanor.stextras.menu;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3419;

import org.dorlanor.stextras.ability.skill.unique.ImitatorSkill;
import org.dorlanor.stextras.config.ability.skill.STExtrasUniqueSkillConfig;
import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;

public class ImitatorMenu extends class_1703 {
    private final List<class_2960> entities;

    public ImitatorMenu(int id, class_1661 inv, class_2540 buf) {
        this(id, inv, buf.method_34066(c -> c.method_10810()));
    }

    public ImitatorMenu(int id, class_1661 inv, List<class_2960> entities) {
        super(STExtrasMenuTypes.IMITATOR_SKILL.get(), id);
        this.entities = entities;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // No slot transfer is possible; the empty stack is returned for every index.
        return class_1799.field_8037;
    }

    public List<class_2960> getEntities() {
        // Returns the stored list itself, so changes to it change the menu's choices.
        return entities;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Ids outside 0 to size-1 are not entity choices and are left to the superclass.
        if (id < 0 || id >= entities.size()) return super.method_7604(player, id);

        // When the world's method_8608 is true the call returns true without learning anything;
        // the grant happens only on the other side.
        if (player.method_37908().method_8608()) return true;

        Skills storage = SkillAPI.getSkillsFrom(player);

        // Find the Imitator skill instance among the player's learned skills
        Optional<ManasSkillInstance> imitatorInstanceOpt = storage.getLearnedSkills().stream()
                .filter(s -> s.getSkill() instanceof ImitatorSkill)
                .findFirst();

        if (imitatorInstanceOpt.isEmpty()) return false;
        ManasSkillInstance imitatorInstance = imitatorInstanceOpt.get();

        // A cooling-down Imitator rejects the pick without consuming anything.
        if (imitatorInstance.onCoolDown(0)) return false;

        class_2960 selectedEntity = entities.get(id);
        List<class_2960> skillIds = ImitatorSkill.getSkillsForEntity(selectedEntity);

        boolean learntAnything = false;

        // For example, if the entity maps to three ids, one already learned and one unregistered,
        // only one learnSkill call is made.
        for (class_2960 skillId : skillIds) {
            if (storage.getSkill(skillId).isPresent()) continue;

            ManasSkill skill = SkillAPI.getSkillRegistry().get(skillId);
            if (skill == null) continue;

            TensuraSkillInstance newInstance = new TensuraSkillInstance(skill);
            newInstance.getOrCreateTag().method_10582("Source", "ImitatorSkill");

            if (SkillHelper.learnSkill(player, newInstance, CONFIG.cooldown)) learntAnything = true;
        }

        if (learntAnything) {
            player.method_17356(TensuraSoundEvents.GENERIC_CAST.get(), class_3419.field_15248, 1.0F, 1.0F);
            // Cooldown starts only after a successful learn, using the same config value passed to
            // learnSkill.
            imitatorInstance.setCoolDown(CONFIG.cooldown, 0);
            storage.markDirty();
            player.method_7346(); // Close the menu
            return true;
        }

        return false;
    }

    public static final STExtrasUniqueSkillConfig.Imitator CONFIG = ConfigRegistry.getConfig(STExtrasUniqueSkillConfig.class).Imitator;
}
