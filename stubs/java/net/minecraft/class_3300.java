// Stand-in for Minecraft's ResourceManager (net.minecraft.class_3300): lists the data files a reload listener reads.
package net.minecraft;

import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public interface class_3300 {
    /** Every file under data/<ns>/<directory>/, keyed by ns:<directory>/<rest> (later packs already override earlier ones). */
    Map<class_2960, Supplier<InputStream>> standinList(String directory);

    /** getResource: the file ns:<directory>/<rest> of this manager, if there is one. */
    default Optional<class_3298> method_14486(class_2960 id) {
        String path = id.method_12832();
        int slash = path.indexOf('/');
        // Paths without a slash find nothing here, unlike Minecraft.
        Supplier<InputStream> file = slash < 0 ? null : standinList(path.substring(0, slash)).get(id);
        return Optional.ofNullable(file).map(class_3298::new);
    }
}
