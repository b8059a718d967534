// Stand-in for Minecraft's TextureManager (net.minecraft.class_1060): registered textures, loaded on registration.
package net.minecraft;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.LoggerFactory;

public class class_1060 {
    private final class_3300 resourceManager;
    private final Map<class_2960, class_1044> textures = new LinkedHashMap<>();

    public class_1060(class_3300 resourceManager) { this.resourceManager = resourceManager; }

    /** register: loads the texture; one that fails to load is logged and not kept */
    public void method_4616(class_2960 id, class_1044 texture) {
        try {
            texture.method_4625(resourceManager);
            textures.put(id, texture);
        } catch (IOException e) {
            LoggerFactory.getLogger("TextureManager").warn("Failed to load texture: {}", id, e);
            textures.remove(id);
        }
    }

    /** release */
    public void method_4615(class_2960 id) { textures.remove(id); }

    /** getTexture(id) or null (the game would make a missing-texture one) */
    public class_1044 standinGet(class_2960 id) { return textures.get(id); }
}
