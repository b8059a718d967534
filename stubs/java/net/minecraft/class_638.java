// Stand-in for Minecraft's ClientLevel (net.minecraft.class_638): the client's copy of a level; its blocks are the integrated server level's (what chunk packets would bring).
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_1937 source;

    public class_638(class_3218 source) {
        super(source.method_27983(), true, source.method_8412());
        this.source = source;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) { return source.method_8320(pos); }

    @Override
    public boolean method_22347(class_2338 pos) { return source.method_22347(pos); }
}
