// Stand-in for Blaze3D's RenderSystem: rendering state changes are no-ops here.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public final class RenderSystem {
    private RenderSystem() {}

    /**
     * Unlike Blaze3D, nothing here asserts the render thread or records the shader or shader
     * colour for later reads.
     */
    public static void setShader(Supplier<?> shader) {}
    public static void disableCull() {}
    public static void enableCull() {}
    public static void disableDepthTest() {}
    public static void enableDepthTest() {}
    public static void depthMask(boolean mask) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void lineWidth(float width) {}
    public static void setShaderColor(float r, float g, float b, float a) {}
    public static void blendEquation(int mode) {}
    public static void blendFunc(com.mojang.blaze3d.platform.GlStateManager.class_4535 src, com.mojang.blaze3d.platform.GlStateManager.class_4534 dst) {}
}
