// Stand-in for Minecraft's SimpleJsonResourceReloadListener (net.minecraft.class_4309): reads data/<ns>/<directory>/**.json into a map.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import org.slf4j.Logger;

/**
 * Reads every .json under the directory and calls method_18788 in one synchronous pass, not in the
 * game's separate prepare and apply stages run on reload executors.
 */
public abstract class class_4309 implements class_3302 {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Gson gson;
    private final String directory;

    public class_4309(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    public void standinReload(class_3300 resourceManager) {
        Map<class_2960, JsonElement> map = new HashMap<>();
        String prefix = directory + "/";
        for (Map.Entry<class_2960, Supplier<InputStream>> e : resourceManager.standinList(directory).entrySet()) {
            String path = e.getKey().method_12832();
            if (!path.endsWith(".json")) continue;
            class_2960 id = class_2960.method_60655(e.getKey().method_12836(), path.substring(prefix.length(), path.length() - 5));
            try (Reader reader = new InputStreamReader(e.getValue().get(), StandardCharsets.UTF_8)) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json != null) map.put(id, json);
            } catch (Exception ex) {
                LOGGER.error("Couldn't parse data file {} from {}", id, e.getKey(), ex);
            }
        }
        // An empty profiler object goes to method_18788 here, not the game's live one.
        method_18788(map, resourceManager, new class_3695() {});
    }

    /** apply */
    protected abstract void method_18788(Map<class_2960, JsonElement> map, class_3300 resourceManager, class_3695 profiler);
}
