// Stand-in for Minecraft's DefaultVertexFormat (net.minecraft.class_290): rendering is a no-op here.
package net.minecraft;

public final class class_290 {
    /** POSITION_COLOR */
    public static final class_293 field_29337 = new class_293();

    private class_290() {}
}
