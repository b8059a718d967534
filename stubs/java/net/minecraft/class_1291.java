// Stand-in for Minecraft's MobEffect (net.minecraft.class_1291): category, colour and the per-tick hooks subclasses override.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    /** Whether method_5572 runs this tick (duration left, amplifier). */
    public boolean method_5552(int duration, int amplifier) {
        return false;
    }

    /** One tick of the effect on the entity; false removes the effect. */
    public boolean method_5572(class_1309 entity, int amplifier) {
        return true;
    }
}
