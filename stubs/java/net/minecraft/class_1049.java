// Stand-in for Minecraft's SimpleTexture (net.minecraft.class_1049): a texture read from a resource file when loaded.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_1049 extends class_1044 {
    protected final class_2960 field_5224;   // location

    public class_1049(class_2960 location) { this.field_5224 = location; }

    @Override
    public void method_4625(class_3300 resourceManager) throws IOException {
        // This only reads the image, which is then dropped; the game's load also uploads it to a
        // GPU texture.
        method_18153(resourceManager).method_18141();
    }

    /** getTextureImage */
    protected class_4006 method_18153(class_3300 resourceManager) {
        try (InputStream in = resourceManager.method_14486(field_5224).orElseThrow(() -> new IOException("missing " + field_5224)).method_14482()) {
            return new class_4006(null, class_1011.method_4309(in));
        } catch (IOException e) {
            return new class_4006(e);
        }
    }

    /** TextureImage: the image read, or the failure. */
    public static class class_4006 {
        private final class_1011 image;
        private final IOException exception;

        /**
         * The metadata is not kept in this stub; the game's TextureImage stores it for blur and
         * clamp.
         */
        public class_4006(class_1084 metadata, class_1011 image) {
            this.image = image;
            this.exception = null;
        }

        public class_4006(IOException exception) {
            this.image = null;
            this.exception = exception;
        }

        /** getImage: throws the failure */
        public class_1011 method_18141() throws IOException {
            if (exception != null) throw exception;
            return image;
        }
    }
}
