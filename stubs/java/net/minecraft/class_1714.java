// Stand-in for Minecraft's CraftingMenu (net.minecraft.class_1714): only its result slot (index 0, a ResultSlot); no recipes.
package net.minecraft;

public class class_1714 extends class_1703 {
    public class_1714(int containerId, class_1661 inventory) {
        // Null type here; the game passes its crafting menu type.
        super(null, containerId);
        standinAddSlot(new class_1734(inventory.player));
    }

    /** quickMoveStack: shift-click on the result moves it into the player's inventory and returns what moved. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return standinMoveResult(player, index, 0);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
