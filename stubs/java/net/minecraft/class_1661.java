// Stand-in for Minecraft's player Inventory (net.minecraft.class_1661): a real list of 36 stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    public final class_1657 player;
    public final List<class_1799> items = new ArrayList<>();

    public class_1661(class_1657 player) {
        this.player = player;
        for (int i = 0; i < 36; i++) items.add(class_1799.field_8037);
    }

    /** Adds the stack, merging into stacks of the same item first (max 64 each); returns true if all of it fit. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int left = stack.method_7947();
        for (class_1799 s : items) {
            if (left <= 0) break;
            if (!s.method_7960() && s.method_7909() == stack.method_7909() && s.method_7947() < 64) {
                int move = Math.min(left, 64 - s.method_7947());
                s.standinSetCount(s.method_7947() + move);
                left -= move;
            }
        }
        for (int i = 0; i < items.size() && left > 0; i++) {
            if (items.get(i).method_7960()) {
                int move = Math.min(left, 64);
                items.set(i, new class_1799(stack.method_7909(), move));
                left -= move;
            }
        }
        stack.standinSetCount(left);
        return left == 0;
    }

    /** Puts the stack back into the inventory; what does not fit is dropped (lost here). */
    public void method_7398(class_1799 stack) {
        // What does not fit is lost here; the game drops the remainder at the player.
        method_7394(stack);
    }
}
