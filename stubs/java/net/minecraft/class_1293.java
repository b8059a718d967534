// Stand-in for Minecraft's MobEffectInstance (net.minecraft.class_1293): effect holder, duration, amplifier and flags.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> standinEffect() {
        return effect;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_5591() {
        return ambient;
    }

    public boolean method_5581() {
        return visible;
    }

    /**
     * Host hook, called by the entity once per tick: runs the effect's tick hook when it asks to,
     * counts the duration down (-1 = infinite) and returns false once the effect should be removed.
     */
    public boolean standinTick(class_1309 entity) {
        if (duration == 0) return false;
        class_1291 e = effect.comp_349();
        if (e.method_5552(duration, amplifier) && !e.method_5572(entity, amplifier)) return false;
        if (duration > 0) duration--;
        return duration != 0;
    }

    @Override
    public String toString() {
        return effect + " x" + (amplifier + 1) + ", " + duration;
    }
}
