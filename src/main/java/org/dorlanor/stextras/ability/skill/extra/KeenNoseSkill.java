/*
 * Hold-only extra skill that keeps the EARTHEN_SENSE effect on the user while the key is held, up
 * to a configured number of seconds. Mastery raises both the amplifier and the limit. onHeld
 * reapplies the effect every held tick, checks energy once a second, and grants mastery plus a
 * magicule drain every three seconds. Running out of energy, reaching the limit, or releasing
 * early all end in HandleDeactivate, which removes the effect and starts the mastery-dependent
 * cooldown.
 */
package org.dorlanor.stextras.ability.skill.extra;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.config.ability.skill.STExtrasExtraSkillConfig;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.jetbrains.annotations.Nullable;

public class KeenNoseSkill extends Skill {

    public KeenNoseSkill() {
        super(SkillType.EXTRA);

    }

    @Override
    @Nullable
    public class_2960 getSkillIcon() {
        return class_2960.method_60655(Stextras.MOD_ID, "textures/skill/extra/keen_nose_skill.png");
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, class_1309 entity, int heldTicks, int mode) {
        //Stop if out of energy
        if(heldTicks % 20 == 0 && EnergyHelper.isOutOfEnergy(entity, instance, 0)) {
            // Energy is tested only when heldTicks is a multiple of 20 (0, 20, 40...), so up to 19
            // ticks can pass after energy runs out before the skill stops.
            HandleDeactivate(instance, entity);
            return false;
        }
        // Determine effect level and duration based on mastery
        boolean mastered = instance.isMastered(entity);
        // The config value is in seconds and is multiplied by 20 for the tick limit. The same
        // number is also passed as the effect length in ticks, which is short but is refreshed on
        // every held tick.
        int duration = mastered ? CONFIG.hold_duration_mastered : CONFIG.hold_duration;
        // Amplifier 1 gives level II once mastered; unmastered users get level I.
        int amplifier = mastered ? 1 : 0;

        //Check if duration exceeded
        if (heldTicks >= (duration * 20)) {
            // With a duration of 30 the hold ends at heldTicks 600, with a message to the entity
            // before deactivation.
            entity.method_43496(class_2561.method_43471("stextras.skill.keen_nose.duration_exceeded"));
            HandleDeactivate(instance, entity);
            return false; // Stop holding
        }

        // Apply the effect
        entity.method_6092(new class_1293(TensuraMobEffects.getReference(STExtrasMobEffects.EARTHEN_SENSE), duration, amplifier,false,false, false));

        // Gain mastery and drain energy while held
        if (heldTicks > 0 && heldTicks % 60 == 0) {
            // Fires at heldTicks 60, 120, 180 and so on, never at 0. With a 30-second limit the
            // hold stops at 600 before this runs, so it grants 9 mastery points and 9 drains.
            addMasteryPoint(instance, entity);
            EnergyHelper.drainEnergy(entity,null,CONFIG.magicule_cost, false, EnergyHelper.DrainType.MAGICULE, EnergyHelper.GainType.NONE);
        }

        return true;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, class_1309 entity, int heldTicks, int keyNumber, int mode) {

        //Get Mastered
        boolean mastered = instance.isMastered(entity);

        //Get Config Value based on mastery
        int duration = mastered ? CONFIG.hold_duration_mastered : CONFIG.hold_duration;

        //check if hold duration has been met
        if (heldTicks < (duration * 20)) {
            // Holds that reached the limit were already deactivated in onHeld, so only an early
            // release is handled here.
            HandleDeactivate(instance, entity);
        }

    }

    /**
     * Mastery is read again at this point, so a hold that has just earned mastery gets
     * cooldownMastered.
     */
    private void HandleDeactivate(ManasSkillInstance instance, class_1309 entity) {
        //Remove the Effect
        entity.method_6016(STExtrasMobEffects.EARTHEN_SENSE);

        //Set Cooldown on deactivate
        if(instance.isMastered(entity)){
            instance.setCoolDown(CONFIG.cooldownMastered, 0);
        }else{
            instance.setCoolDown(CONFIG.cooldown, 0);
        }
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, class_1309 livingEntity) {
        // Returning false keeps the skill hold-only.
        return false;
    }



    /**
     * Read once when the class loads; every method then uses this same config object.
     */
    public static final STExtrasExtraSkillConfig.KeenNose CONFIG = ConfigRegistry.getConfig(STExtrasExtraSkillConfig.class).KeenNose;
}
