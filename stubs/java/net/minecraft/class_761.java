// Stand-in for Minecraft's LevelRenderer (net.minecraft.class_761): a line box goes into the buffer; nothing is drawn.
package net.minecraft;

public class class_761 {
    /** renderLineBox */
    public static void method_22980(class_4587 pose, class_287 buffer, double x0, double y0, double z0,
                                    double x1, double y1, double z1, float r, float g, float b, float a) {
        buffer.standinAdd(new class_287.StandinBox(x0, y0, z0, x1, y1, z1, r, g, b, a));
    }
}
