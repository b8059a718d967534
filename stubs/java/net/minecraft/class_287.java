// Stand-in for Minecraft's BufferBuilder (net.minecraft.class_287): collects the line boxes put into it (nothing is drawn).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 {
    /** Host: one box of lines, its corners and colour. */
    public record StandinBox(double x0, double y0, double z0, double x1, double y1, double z1, float r, float g, float b, float a) {}

    private final List<StandinBox> boxes = new ArrayList<>();

    void standinAdd(StandinBox box) { boxes.add(box); }

    /** buildOrThrow: the built mesh, here the boxes */
    public Object method_60800() { return List.copyOf(boxes); }
}
