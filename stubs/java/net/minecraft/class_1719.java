// Stand-in for Minecraft's FurnaceResultSlot (net.minecraft.class_1719): the furnace output slot with its own take hooks.
package net.minecraft;

public class class_1719 extends class_1735 {
    @Override
    protected void method_7678(class_1799 stack, int amount) {
    }

    /**
     * Empty; the game's slot awards smelting experience here.
     */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
