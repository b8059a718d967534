// Stand-in for Tensura's SmithingBenchMenu: slots 0-35 stand for the player's inventory rows, slot 36 is the result.
package io.github.manasmods.tensura.menu;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3914;

public class SmithingBenchMenu extends class_1703 {
    private static final int RESULT_SLOT = 36;

    public SmithingBenchMenu(int containerId, class_1661 inventory, class_3914 access) {
        super(null, containerId);
        for (int i = 0; i <= RESULT_SLOT; i++) standinAddSlot(new class_1735());
    }

    /** quickMoveStack: shift-click on the result moves it into the player's inventory and returns it. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return standinMoveResult(player, index, RESULT_SLOT);
    }

    /** stillValid */
    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
