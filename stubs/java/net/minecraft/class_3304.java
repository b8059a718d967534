// Stand-in for Minecraft's ReloadableResourceManager (net.minecraft.class_3304): the client's resources, the assets/ files on the classpath.
package net.minecraft;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.StandinResourceManager;

public class class_3304 implements class_3300 {
    @Override
    public Map<class_2960, Supplier<InputStream>> standinList(String directory) {
        Map<class_2960, Supplier<InputStream>> out = new LinkedHashMap<>();
        StandinResourceManager.classpathFiles("assets").forEach((path, file) -> {
            String[] parts = path.split("/", 3);   // assets, namespace, rest
            if (parts.length == 3 && parts[2].startsWith(directory + "/")) out.put(class_2960.method_60655(parts[1], parts[2]), file);
        });
        return out;
    }
}
