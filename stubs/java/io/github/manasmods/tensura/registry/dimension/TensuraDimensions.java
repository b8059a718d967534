// Stand-in for Tensura's TensuraDimensions: the dimension key this mod names.
package io.github.manasmods.tensura.registry.dimension;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public class TensuraDimensions {
    public static final class_5321<class_1937> LABYRINTH = class_5321.method_29179(
            class_5321.method_29180(class_2960.method_60655("minecraft", "dimension")),
            class_2960.method_60655("tensura", "labyrinth"));
}
