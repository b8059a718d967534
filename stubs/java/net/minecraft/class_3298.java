// Stand-in for Minecraft's Resource (net.minecraft.class_3298): a file that can be opened.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Supplier;

public class class_3298 {
    private final Supplier<InputStream> opener;

    public class_3298(Supplier<InputStream> opener) { this.opener = opener; }

    /** open */
    public InputStream method_14482() throws IOException {
        InputStream in = opener.get();
        if (in == null) throw new IOException("resource went away");
        return in;
    }
}
