// Stand-in for Minecraft's VertexFormat (net.minecraft.class_293) and its Mode (class_5596): rendering is a no-op here.
package net.minecraft;

public final class class_293 {
    class_293() {}

    public enum class_5596 {
        /** DEBUG_LINES */
        field_27377
    }
}
