// Stand-in for Minecraft's AbstractContainerMenu (net.minecraft.class_1703): menu type, id, slots and the overridable hooks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_1703 {
    @Nullable
    private final class_3917<?> menuType;
    public final int field_7763;   // containerId
    public final List<class_1735> slots = new ArrayList<>();

    protected class_1703(@Nullable class_3917<?> menuType, int containerId) {
        this.menuType = menuType;
        this.field_7763 = containerId;
    }

    @Nullable
    public class_3917<?> standinType() {
        // Null for every menu here; the game's getType throws on a null type instead of returning
        // it.
        return menuType;
    }

    protected class_1735 standinAddSlot(class_1735 slot) {
        slots.add(slot);
        return slot;
    }

    /** Shift-click on slot index: moves its stack elsewhere and returns what moved (empty if nothing). */
    public abstract class_1799 method_7601(class_1657 player, int index);

    public abstract boolean method_7597(class_1657 player);

    /** A menu button was clicked; true if handled. */
    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    /** Host action, a click on a slot: shift-click goes through quickMoveStack, a plain click takes the stack. */
    public class_1799 standinClickSlot(class_1657 player, int index, boolean shift) {
        if (shift) return method_7601(player, index);
        return slots.get(index).standinTake(player);
    }

    /** Shift-click on the result slot: moves its stack into the player's inventory and returns what moved. */
    protected class_1799 standinMoveResult(class_1657 player, int index, int resultSlot) {
        if (index != resultSlot) return class_1799.field_8037;
        class_1799 moved = slots.get(resultSlot).standinQuickMove(player);
        if (!moved.method_7960()) player.method_31548().method_7394(moved.method_7972());
        return moved;
    }
}
