// Stand-in for Minecraft's AbstractFurnaceMenu (net.minecraft.class_1720; abstract in the game, plain here): ingredient,
// fuel and result slot (index 2, a FurnaceResultSlot); no smelting.
package net.minecraft;

public class class_1720 extends class_1703 {
    public class_1720(int containerId, class_1661 inventory) {
        // Null type; the game's furnace menus pass their own.
        super(null, containerId);
        standinAddSlot(new class_1735());
        standinAddSlot(new class_1735());
        standinAddSlot(new class_1719());
    }

    /** quickMoveStack: shift-click on the result moves it into the player's inventory and returns what moved. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return standinMoveResult(player, index, 2);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
