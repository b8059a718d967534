// Stand-in for Minecraft's ResourceManager (net.minecraft.class_3300): lists the data files a reload listener reads.
package net.minecraft;

import java.io.InputStream;
import java.util.Map;
import java.util.function.Supplier;

public interface class_3300 {
    /** Every file under data/<ns>/<directory>/, keyed by ns:<directory>/<rest> (later packs already override earlier ones). */
    Map<class_2960, Supplier<InputStream>> standinList(String directory);
}
