// Stand-in for Minecraft's BufferUploader (net.minecraft.class_286): nothing is drawn; the line boxes of the meshes "drawn" are kept for the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
    private static final List<class_287.StandinBox> DRAWN = new ArrayList<>();

    private class_286() {}

    /** drawWithShader */
    public static synchronized void method_43433(Object mesh) {
        if (mesh instanceof List<?> boxes) for (Object b : boxes) DRAWN.add((class_287.StandinBox) b);
    }

    /** Host: the boxes drawn since the last call. */
    public static synchronized List<class_287.StandinBox> standinTakeDrawn() {
        List<class_287.StandinBox> out = List.copyOf(DRAWN);
        DRAWN.clear();
        return out;
    }
}
