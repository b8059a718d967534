/*
 * Loads the image named by field_5224 through the given resource manager and wraps it with a
 * class_1084 built from two true flags. Any IOException, including a missing resource, comes back
 * as a failure result instead of being thrown.
 */
package org.dorlanor.stextras.client.loadingScreen.texture;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1049;
import net.minecraft.class_1084;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.jetbrains.annotations.NotNull;

public class FileBasedTexture extends class_1049 {

    public FileBasedTexture(class_2960 location) {
        super(location);
    }

    @NotNull
    protected class_1049.class_4006 method_18153(class_3300 resourceManager) {
        try {
            // An empty lookup becomes an IOException here, so a missing file takes the same catch
            // path as a read error.
            class_3298 res = resourceManager.method_14486(this.field_5224)
                    .orElseThrow(() -> new IOException("Missing texture resource: " + String.valueOf(this.field_5224)));
            // try-with-resources closes the resource stream once the image has been read from it.
            try (InputStream is = res.method_14482()) {
                return new class_1049.class_4006(new class_1084(true, true), class_1011.method_4309(is));
            }
        } catch (IOException e) {
            return new class_1049.class_4006(e);
        }
    }
}
