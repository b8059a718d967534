// Stand-in for Minecraft's SoundEvent (net.minecraft.class_3414): just its id (sounds are not played here).
package net.minecraft;

public final class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) { this.id = id; }

    /** createVariableRangeEvent */
    public static class_3414 method_47908(class_2960 id) { return new class_3414(id); }

    @Override public String toString() { return "SoundEvent[" + id + "]"; }
}
