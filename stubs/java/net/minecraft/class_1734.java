// Stand-in for Minecraft's crafting ResultSlot (net.minecraft.class_1734): a result slot that knows its player.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_1657 field_7868;

    public class_1734(class_1657 player) {
        this.field_7868 = player;
    }

    @Override
    protected void method_7678(class_1799 stack, int amount) {
    }

    /**
     * Empty; the game's slot uses up the grid ingredients.
     */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
