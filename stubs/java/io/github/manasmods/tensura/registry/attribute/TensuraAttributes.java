// Stand-in for Tensura's TensuraAttributes: the maximum magicule and aura attributes.
package io.github.manasmods.tensura.registry.attribute;

import net.minecraft.class_1320;
import net.minecraft.class_6880;

public final class TensuraAttributes {
    private TensuraAttributes() {}

    public static final class_6880<class_1320> MAX_MAGICULE = class_6880.method_40223(new class_1320(0));
    public static final class_6880<class_1320> MAX_AURA = class_6880.method_40223(new class_1320(0));
}
