// Stand-in for Minecraft's MerchantMenu (net.minecraft.class_1728): two payment slots and the result slot (index 2, a MerchantResultSlot).
package net.minecraft;

public class class_1728 extends class_1703 {
    /** Host access to the trade container, whose selected offer the result slot reads. */
    public final class_1725 standinTradeContainer = new class_1725();

    public class_1728(int containerId, class_1661 inventory) {
        // Null type here; the game's menu passes the merchant menu type.
        super(null, containerId);
        standinAddSlot(new class_1735());
        standinAddSlot(new class_1735());
        standinAddSlot(new class_1727(inventory.player, standinTradeContainer));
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
