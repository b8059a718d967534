/*
 * Intrinsic skill with two uses. A press by a server player opens a smithing bench menu anywhere,
 * swings the main hand, adds a mastery point and sets a cooldown chosen by mastery. Once mastered
 * the skill can also be toggled. While it is on, each tick refreshes the class_1294.field_5917
 * effect, or turns the toggle off when energy runs out. Toggling off removes that effect only at
 * amplifier 1 or lower.
 */
package org.dorlanor.stextras.ability.skill.intrinsic;

import dev.architectury.registry.menu.MenuRegistry;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.block.SmithingBenchBlock;
import io.github.manasmods.tensura.menu.SmithingBenchMenu;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_747;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.config.ability.skill.STExtrasIntrinsicSkillConfig;
import org.jetbrains.annotations.Nullable;

public class BlacksmithSkill extends Skill {
    public BlacksmithSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    @Nullable
    public class_2960 getSkillIcon() {
        return class_2960.method_60655(Stextras.MOD_ID, "textures/skill/intrinsic/blacksmith_skill.png");
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, class_1309 entity) {
        // Ticking runs only while the skill is toggled on, so the refresh and energy check stop
        // together with the toggle.
        return instance.isToggled();
    }

    @Override
    public void onTick(ManasSkillInstance instance, class_1309 entity) {
        // Energy is checked on every tick. When it is out, only players get the red message naming
        // the skill, and any entity loses the toggle. Otherwise the effect is reapplied for 240
        // ticks at amplifier 1, so it never lapses while the toggle stays on.
        if (EnergyHelper.isOutOfEnergy(entity, instance, 0)) {
            if (entity instanceof class_1657 player) {
                player.method_43496(class_2561.method_43469("tensura.skill.lack_magicule.toggled_off", instance.getSkill().getName()).method_10862(class_2583.field_24360.method_10977(class_124.field_1061)));
            }

            instance.setToggled(false);
        } else {
            //Set Resistance effect so long as it is toggled on
            entity.method_6092(new class_1293(class_1294.field_5917, 240, 1, false, false, false));
        }
    }

    /**
     * Reuses onTick so the effect starts, or the toggle is refused for lack of energy, at the
     * moment of switching on.
     */
    @Override
    public void onToggleOn(ManasSkillInstance instance, class_1309 entity) {
        //Set Resistance effect so long as it is toggled on
        onTick(instance, entity);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, class_1309 entity) {
        //Removes the Effect when toggled off
        class_1293 effect = entity.method_6112(class_1294.field_5917);
        // Amplifier 0 or 1 is removed. A stronger instance, such as amplifier 2, is left in place.
        if(effect != null && effect.method_5578() <= 1){
            entity.method_6016(class_1294.field_5917);
        }
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, class_1309 living) {
        // Toggle use is locked until the skill is mastered, and mastery is earned through presses.
        return instance.isMastered(living);
    }

    @Override
    public void onPressed(ManasSkillInstance instance, class_1309 entity, int keyNumber, int mode) {
        // Only a server player gets the menu. Any other call does nothing, including no mastery
        // point and no cooldown.
        if (entity instanceof class_3222 player) {
            class_2561 title = SmithingBenchBlock.TITLE;
            // The extra-data writer is empty, so the client gets no extra payload for this menu.
            MenuRegistry.openExtendedMenu(player, new class_747((id, inv, p) -> new SmithingBenchMenu(id, inv, class_3914.field_17304), title), (buf)->{});
            player.method_6104(class_1268.field_5808);

            // The point is added before the mastery check, so the press that completes mastery
            // already uses cooldownMastered.
            instance.addMasteryPoint(entity);
            if(!instance.isMastered(entity)){
                instance.setCoolDown(CONFIG.cooldown, 0);
            }else{
                instance.setCoolDown(CONFIG.cooldownMastered, 0);
            }
        }
    }

    public static final STExtrasIntrinsicSkillConfig.Blacksmith CONFIG = ConfigRegistry.getConfig(STExtrasIntrinsicSkillConfig.class).Blacksmith;
}
