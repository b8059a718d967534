// Stand-in for Minecraft's Stats (net.minecraft.class_3468): the stat types this mod reads.
package net.minecraft;

public class class_3468 {
    public static final class_3448<class_1299<?>> field_15403 = new class_3448<>();   // ENTITY_KILLED
}
