// Stand-in for Minecraft's InventoryScreen (net.minecraft.class_490): only the entity render helper, a no-op here.
package net.minecraft;

public final class class_490 {
    private class_490() {}

    /** renderEntityInInventoryFollowsMouse */
    public static void method_2486(class_332 graphics, int x1, int y1, int x2, int y2, int scale, float yOffset,
                                   float mouseX, float mouseY, class_1309 entity) {}
}
