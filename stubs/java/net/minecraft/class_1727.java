// Stand-in for Minecraft's MerchantResultSlot (net.minecraft.class_1727): a trade result slot with its container and player.
package net.minecraft;

public class class_1727 extends class_1735 {
    private final class_1725 field_7860;
    private final class_1657 field_7857;

    public class_1727(class_1657 player, class_1725 slots) {
        this.field_7857 = player;
        this.field_7860 = slots;
    }

    @Override
    protected void method_7678(class_1799 stack, int amount) {
    }

    /**
     * Empty; the game's slot completes the trade here.
     */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
