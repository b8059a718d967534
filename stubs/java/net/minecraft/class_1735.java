// Stand-in for Minecraft's inventory Slot (net.minecraft.class_1735): holds one stack; take/quick-craft hooks for subclasses.
package net.minecraft;

public class class_1735 {
    private class_1799 item = class_1799.field_8037;

    public class_1799 method_7677() {
        return item;
    }

    /** Host setter: puts a stack into the slot. */
    public void standinSet(class_1799 stack) {
        this.item = stack;
    }

    /** Called when a stack is moved out by shift-click, with the amount moved. */
    protected void method_7678(class_1799 stack, int amount) {
    }

    /** Called after a player took the stack out of this slot. */
    public void method_7667(class_1657 player, class_1799 stack) {
    }

    /** Host action, a plain click that picks the whole stack up: empties the slot and calls onTake. */
    public class_1799 standinTake(class_1657 player) {
        class_1799 taken = item;
        item = class_1799.field_8037;
        if (!taken.method_7960()) method_7667(player, taken);
        return taken;
    }

    /**
     * Host action for a shift-click move of this slot's stack: empties the slot and calls onQuickCraft with what moved,
     * then onTake with the emptied slot stack, as the game's quickMoveStack does.
     */
    public class_1799 standinQuickMove(class_1657 player) {
        class_1799 moved = item;
        item = class_1799.field_8037;
        if (!moved.method_7960()) {
            method_7678(moved, moved.method_7947());
            method_7667(player, item);
        }
        return moved;
    }
}
