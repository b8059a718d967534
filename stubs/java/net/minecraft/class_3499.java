// Stand-in for Minecraft's StructureTemplate (net.minecraft.class_3499): the blocks of a template, kept by id (as the template manager
// would load them), and its StructureBlockInfo record (class_3501).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_3499 {
    private static final Map<class_2960, class_3499> TEMPLATES = new HashMap<>();

    public final List<class_3501> standinBlocks;

    public class_3499(List<class_3501> blocks) {
        this.standinBlocks = List.copyOf(blocks);
    }

    /** Host: makes a template known under its id. */
    public static synchronized void standinRegister(class_2960 id, class_3499 template) {
        TEMPLATES.put(id, template);
    }

    /** Host: the template known under this id, or null. */
    public static synchronized class_3499 standinGet(class_2960 id) {
        return TEMPLATES.get(id);
    }

    public record class_3501(class_2338 comp_1341, class_2680 comp_1342, @Nullable class_2487 comp_1343) {
    }
}
