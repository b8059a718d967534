// Stand-in for Tensura's SmithingBenchBlock: only its menu title, which this mod uses.
package io.github.manasmods.tensura.block;

import net.minecraft.class_2561;

public class SmithingBenchBlock {
    public static final class_2561 TITLE = class_2561.method_43471("tensura.container.smithing_bench");
}
