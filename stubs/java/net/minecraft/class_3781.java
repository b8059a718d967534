// Stand-in for Minecraft's SinglePoolElement (net.minecraft.class_3781): one template id plus its processor list holder; placing it runs the processors.
package net.minecraft;

public class class_3781 extends class_3784 {
    protected final class_2960 template;
    protected final class_6880<class_5497> processors;

    public class_3781(class_2960 template, class_6880<class_5497> processors) {
        this.template = template;
        this.processors = processors;
    }

    public class_6880<class_5497> standinProcessors() {
        return processors;
    }

    /**
     * Host: places the template at pos as a structure piece is placed: each block (moved to pos) goes through the
     * processor list, and what the processors return is placed (a null drops the block). Returns the placed blocks.
     */
    public java.util.List<class_3499.class_3501> standinPlace(class_1937 level, class_2338 pos) {
        java.util.List<class_3499.class_3501> placed = new java.util.ArrayList<>();
        for (class_3499.class_3501 block : class_3499.standinGet(template).standinBlocks) {
            class_2338 at = new class_2338(pos.method_10263() + block.comp_1341().method_10263(),
                    pos.method_10264() + block.comp_1341().method_10264(), pos.method_10260() + block.comp_1341().method_10260());
            class_3499.class_3501 original = new class_3499.class_3501(at, block.comp_1342(), block.comp_1343());
            class_3499.class_3501 current = original;
            for (class_3491 processor : processors.comp_349().processors) {
                if (current == null) break;
                current = processor.method_15110(level, pos, pos, original, current, new class_3492());
            }
            if (current == null) continue;
            level.method_8652(current.comp_1341(), current.comp_1342(), 3);
            placed.add(current);
        }
        return placed;
    }
}
