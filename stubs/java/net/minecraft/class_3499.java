// Stand-in for Minecraft's StructureTemplate (net.minecraft.class_3499): only its StructureBlockInfo record (class_3501).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_3499 {
    public record class_3501(class_2338 comp_1341, class_2680 comp_1342, @Nullable class_2487 comp_1343) {
    }
}
