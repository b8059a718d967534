// Stand-in for Minecraft's LootItemRandomChanceCondition (net.minecraft.class_219): passes with a fixed chance.
package net.minecraft;

public class class_219 {
    public final float chance;

    private class_219(float chance) {
        this.chance = chance;
    }

    /**
     * Returns the condition itself; the game returns a builder.
     */
    public static class_219 method_932(float chance) {
        return new class_219(chance);
    }
}
