// Stand-in for Minecraft's StructureProcessor (net.minecraft.class_3491): changes one block of a template as it is placed.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_3491 {
    /** Returns the block to place instead of currentBlockInfo, or null to place nothing. */
    @Nullable
    public class_3499.class_3501 method_15110(class_4538 level, class_2338 pos, class_2338 pivot,
                                              class_3499.class_3501 originalBlockInfo,
                                              class_3499.class_3501 currentBlockInfo,
                                              class_3492 settings) {
        return currentBlockInfo;
    }

    protected abstract class_3828<?> method_16772();
}
