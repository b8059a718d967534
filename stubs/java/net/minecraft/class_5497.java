// Stand-in for Minecraft's StructureProcessorList (net.minecraft.class_5497): a list of processors.
package net.minecraft;

import java.util.List;

public class class_5497 {
    public final List<class_3491> processors;

    public class_5497(List<class_3491> processors) {
        this.processors = processors;
    }
}
