// Stand-in for Minecraft's StructureTemplatePool (net.minecraft.class_3785): weighted elements, kept both as (element, weight) pairs and as a flat list.
package net.minecraft;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class class_3785 {
    private final List<Pair<class_3784, Integer>> rawTemplates;
    private final List<class_3784> templates = new ArrayList<>();

    public class_3785(List<Pair<class_3784, Integer>> rawTemplates) {
        this.rawTemplates = List.copyOf(rawTemplates);
        for (Pair<class_3784, Integer> p : rawTemplates) {
            for (int i = 0; i < p.getSecond(); i++) templates.add(p.getFirst());
        }
    }

    public List<class_3784> standinTemplates() {
        return templates;
    }
}
