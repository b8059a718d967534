// Stand-in for Minecraft's client Minecraft (net.minecraft.class_310): the single instance, its player and level (null until a client player is set), font, screen; rendering only records.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    /** The GUI-scaled window size used here. */
    public static final int STANDIN_WIDTH = 480, STANDIN_HEIGHT = 270;

    public class_746 field_1724;                          // player
    public class_638 field_1687;                          // level
    public class_636 field_1761;                          // gameMode
    public class_437 field_1755;                          // screen
    public final class_327 field_1772 = new class_327();  // font
    public class_4071 field_18175;                        // overlay
    private final class_1144 soundManager = new class_1144();
    private final class_3304 resourceManager = new class_3304();
    private final class_1060 textureManager = new class_1060(resourceManager);

    /** getInstance */
    public static class_310 method_1551() { return INSTANCE; }

    /** getSoundManager */
    public class_1144 method_1483() { return soundManager; }

    /** getResourceManager */
    public class_3300 method_1478() { return resourceManager; }

    /** getTextureManager */
    public class_1060 method_1531() { return textureManager; }

    /** setOverlay */
    public void method_18502(class_4071 overlay) { field_18175 = overlay; }

    /** Host: a resource reload as at start-up: the overlay's textures are registered and the loading overlay shows it. */
    public class_4011.Standin standinReloadResources(java.util.function.Consumer<java.util.Optional<Throwable>> onFinish) {
        class_425.method_18819(this);
        class_4011.Standin reload = new class_4011.Standin();
        method_18502(new class_425(this, reload, onFinish, false));
        return reload;
    }

    /** setScreen: the new screen is initialised at the window size. */
    public void method_1507(class_437 screen) {
        // Unlike Minecraft, the previous screen gets no removed() call here.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, STANDIN_WIDTH, STANDIN_HEIGHT);
    }

    /** Host: one frame of the current screen with its tooltip, then the overlay, as recorded by the graphics. */
    public class_332 standinRender(int mouseX, int mouseY) {
        class_332 graphics = new class_332();
        if (field_1755 != null) field_1755.method_47413(graphics, mouseX, mouseY, 0f);
        if (field_18175 != null) field_18175.method_25394(graphics, mouseX, mouseY, 0f);
        return graphics;
    }

    /** Host: the world-render LAST stage of one frame, the camera at the player's eyes. */
    public void standinRenderWorld() {
        if (field_1724 == null) return;
        class_4587 pose = new class_4587();
        // Eye height is fixed at 1.62, the standing value; Minecraft's camera follows the current
        // eye height.
        class_4184 camera = new class_4184(new class_243(field_1724.method_23317(), field_1724.method_23318() + 1.62, field_1724.method_23321()));
        WorldRenderEvents.LAST.invoker().onLast(new net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext() {
            @Override public class_4587 matrixStack() { return pose; }
            @Override public class_4184 camera() { return camera; }
        });
    }
}
