// Stand-in for Minecraft's BlockStateProperties (net.minecraft.class_2741): only the property this mod uses (FACING).
package net.minecraft;

import java.util.List;

public final class class_2741 {
    public static final class_2769<class_2350> field_12525 = new class_2769<>("facing", List.of(class_2350.values()));

    private class_2741() {}
}
