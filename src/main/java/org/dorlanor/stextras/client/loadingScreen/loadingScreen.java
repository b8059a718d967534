/*
 * Holds resource identifiers for loading-screen textures, each built by tex under the stextras
 * namespace and the textures/loadingscreen/ folder. The private constructor keeps the class from
 * being instantiated.
 */
package org.dorlanor.stextras.client.loadingScreen;

import net.minecraft.class_2960;

public final class loadingScreen {

    // ===== Namespace / Paths =====
    public static final String MOD_ID = "stextras";

    /**
     * MOD_ID and BASE_PATH are compile-time constants, so they are already set when the texture
     * fields below are initialized.
     */
    public static final String BASE_PATH = "textures/loadingscreen/";

    // ===== Helpers =====
    public static class_2960 tex(String fileName) {
        // Joins namespace and path, e.g. tex("empty.png") gives namespace stextras with path
        // textures/loadingscreen/empty.png.
        return class_2960.method_60655(MOD_ID, BASE_PATH + fileName);
    }

    // ===== Textures =====
    public static final class_2960 MOJANGSTUDIOS
            = tex("mojangstudios.png");

    public static final class_2960 MOJANK
            = tex("mojank.png");

    public static final class_2960 PROGRESSBAR
            = tex("progressbar.png");

    public static final class_2960 EMPTY
            = tex("empty.png");

    public static final class_2960 LOGO_LIGHT
            = tex("logo_light.png");

    public static final class_2960 IMAGE
            = tex("image.gif");

    public static final class_2960 PROGRESSBAR_BACKGROUND
            = tex("progressbar_background.png");

    private loadingScreen() {}
}
