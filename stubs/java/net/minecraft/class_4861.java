// Stand-in for Minecraft's ItemCombinerMenu (net.minecraft.class_4861): three input slots, a result slot, and shift-click of the result into the inventory.
package net.minecraft;

/**
 * Adds only the three inputs and the result slot, none for the player's inventory, so quick-move
 * hands stacks to the inventory's add method.
 */
public abstract class class_4861 extends class_1703 {
    protected final class_1661 inventory;
    protected final class_3914 access;

    protected class_4861(@org.jetbrains.annotations.Nullable class_3917<?> type, int containerId, class_1661 inventory, class_3914 access) {
        super(type, containerId);
        this.inventory = inventory;
        this.access = access;
        for (int i = 0; i < 3; i++) standinAddSlot(new class_1735());
        standinAddSlot(new class_1735());
    }

    /** Index of the result slot. */
    public int method_48360() {
        return 3;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        if (index < 0 || index >= slots.size()) return class_1799.field_8037;
        class_1735 slot = slots.get(index);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 copy = stack.method_7972();
        if (index == method_48360()) {
            slot.standinQuickMove(player);
            inventory.method_7398(stack);
        } else {
            slot.standinSet(class_1799.field_8037);
            inventory.method_7398(stack);
        }
        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
