// Stand-in for Minecraft's client Minecraft (net.minecraft.class_310): the single instance and its player (null until a client player is set).
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;   // player

    /** getInstance */
    public static class_310 method_1551() { return INSTANCE; }
}
