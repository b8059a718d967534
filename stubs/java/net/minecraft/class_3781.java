// Stand-in for Minecraft's SinglePoolElement (net.minecraft.class_3781): one template id plus its processor list holder.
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
}
