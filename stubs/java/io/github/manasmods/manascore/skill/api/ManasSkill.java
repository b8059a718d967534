// Stand-in for ManasCore's ManasSkill: a registered skill with the hooks a skill overrides (all no-ops by default).
package io.github.manasmods.manascore.skill.api;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import org.jetbrains.annotations.Nullable;

public class ManasSkill {
    @Nullable
    public class_2960 getRegistryName() {
        return SkillAPI.getSkillRegistry().getId(this);
    }

    public class_2561 getName() {
        class_2960 id = getRegistryName();
        return id == null ? class_2561.method_43470(String.valueOf(this))
                : class_2561.method_43471(id.method_12836() + ".skill." + id.method_12832());
    }

    @Nullable
    public class_2960 getSkillIcon() {
        return null;
    }

    public double getMaxMastery() {
        return 100;
    }

    public void addMasteryPoint(ManasSkillInstance instance, class_1309 entity) {
        instance.addMasteryPoint(entity);
    }

    public boolean canBeToggled(ManasSkillInstance instance, class_1309 entity) {
        return false;
    }

    public boolean canTick(ManasSkillInstance instance, class_1309 entity) {
        return false;
    }

    public void onTick(ManasSkillInstance instance, class_1309 entity) {
    }

    public void onToggleOn(ManasSkillInstance instance, class_1309 entity) {
    }

    public void onToggleOff(ManasSkillInstance instance, class_1309 entity) {
    }

    public void onPressed(ManasSkillInstance instance, class_1309 entity, int keyNumber, int mode) {
    }

    /** Called every tick while the key is held; false stops holding. */
    public boolean onHeld(ManasSkillInstance instance, class_1309 entity, int heldTicks, int mode) {
        return false;
    }

    public void onRelease(ManasSkillInstance instance, class_1309 entity, int heldTicks, int keyNumber, int mode) {
    }
}
