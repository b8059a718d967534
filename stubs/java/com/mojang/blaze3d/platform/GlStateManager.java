// Stand-in for Blaze3D's GlStateManager: only the blend factor enums.
package com.mojang.blaze3d.platform;

/**
 * Each enum holds two factors; the real ones list all.
 */
public final class GlStateManager {
    private GlStateManager() {}

    /** SourceFactor */
    public enum class_4535 { SRC_ALPHA, ONE }

    /** DestFactor */
    public enum class_4534 { ONE_MINUS_SRC_ALPHA, ZERO }
}
