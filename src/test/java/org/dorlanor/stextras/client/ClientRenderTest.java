/*
 * Runs the loading overlay and the earth-sense outlines through the client used in tests. Each
 * test works on the shared MC and server, and Client's cleanup closes any overlay afterwards.
 */
package org.dorlanor.stextras.client;

import static org.dorlanor.stextras.client.Client.MC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1293;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_4011;
import net.minecraft.class_7923;

import org.dorlanor.stextras.client.loadingScreen.loadingScreen;
import org.dorlanor.stextras.client.loadingScreen.texture.FileBasedTexture;
import org.dorlanor.stextras.client.loadingScreen.texture.GifTextureRenderer;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.support.LoadingOverlayHooks;
import org.junit.jupiter.api.Test;

/** The loading overlay with its GIF, and the ore outlines of earth sense, as the stand-in client renders them. */
class ClientRenderTest extends Client {
    /** The frame numbers of the GIF frames blitted in one frame of the client. */
    private static String gifFrames() {
        StringBuilder frames = new StringBuilder();
        // Keeps the text after the last '_' of each blitted texture whose path contains "_frame_",
        // which is the frame number.
        for (class_2960 id : MC.standinRender(0, 0).standinBlits()) {
            if (id.method_12832().contains("_frame_")) frames.append(id.method_12832().substring(id.method_12832().lastIndexOf('_') + 1));
        }
        return frames.toString();
    }

    @Test
    void loadingOverlayAnimatesTheGifAndFinishesOnceTheReloadIsDone() {
        List<Optional<Throwable>> finished = new ArrayList<>();
        class_4011.Standin reload = MC.standinReloadResources(finished::add);
        assertInstanceOf(FileBasedTexture.class, MC.method_1531().standinGet(loadingScreen.PROGRESSBAR));

        StringBuilder frames = new StringBuilder();
        // Thirty renders with the reload below complete: frame 0 shows nine times, frames 1 and 2
        // ten times each, and the GIF then wraps back to 0.
        for (int i = 0; i < 30; i++) {
            reload.standinProgress(i / 30f);
            frames.append(gifFrames());
        }
        assertEquals("0".repeat(9) + "1".repeat(10) + "2".repeat(10) + "0", frames.toString());
        // onFinish must not run while the reload is unfinished.
        assertEquals(List.of(), finished);

        // A complete reload makes the next render pass an empty Optional to onFinish and start the
        // fade out.
        reload.standinProgress(1f);
        gifFrames();
        assertEquals(List.of(Optional.empty()), finished);
        LoadingOverlayHooks.Access overlay = (LoadingOverlayHooks.Access) MC.field_18175;
        // Moving the start back 2000 ms makes fadeOut at least 2, so the next render removes the
        // overlay and releases the GIF.
        overlay.stextras$setFadeOutStart(overlay.stextras$getFadeOutStart() - 2000);   // the fade out has run its two seconds
        gifFrames();
        assertNull(MC.field_18175);
        // onFinish runs only once, even after the overlay has been removed.
        assertEquals(1, finished.size());
    }

    @Test
    void aMissingGifFillsTheScreenRedAndItsClippedDrawDrawsNothing() {
        // The path points to a GIF that does not exist.
        GifTextureRenderer gif = new GifTextureRenderer(class_2960.method_60655("stextras", "textures/loadingscreen/missing.gif"), MC);
        class_332 graphics = new class_332();
        gif.renderNextFrame(graphics, 480, 270, 1f);
        gif.renderNextFrame(graphics, 0, 0, 10, 10, 1f, 0);
        // The full-screen draw gives one opaque red fill; the 10x10 draw at the origin adds no
        // fill and no blit.
        assertEquals(List.of(0xFFFF0000), graphics.standinFills());
        assertEquals(List.of(), graphics.standinBlits());
    }

    @Test
    void earthSenseOutlinesTheOresNearTheLocalPlayerInTheirColourAndRescansAfterAMove() throws Exception {
        class_3222 p = Client.join("ClOres");
        class_1937 level = p.method_37908();
        class_2338 diamond = new class_2338(4, 70, 0), iron = new class_2338(-4, 70, 0);
        level.method_8652(diamond, class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "diamond_ore")).method_9564(), 3);
        try {
            MC.field_1724.method_5859(0.5, 70, 0.5);
            MC.standinRenderWorld();
            // Without the effect, no outline is drawn.
            assertEquals(List.of(), class_286.standinTakeDrawn());

            p.method_6092(new class_1293(STExtrasMobEffects.EARTHEN_SENSE, 600, 0, false, false, false));
            MC.standinRenderWorld();
            List<class_287.StandinBox> boxes = class_286.standinTakeDrawn();
            assertEquals(1, boxes.size());
            // The box sits 0.0025 outside the ore, so its x0 is the ore's x minus the camera's
            // 0.5, minus that margin.
            assertEquals(4 - 0.5 - 0.0025, boxes.getFirst().x0(), 1e-9);   // relative to the camera
            assertEquals(0.15f, boxes.getFirst().r());                     // diamond's colour

            level.method_8652(iron, class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "iron_ore")).method_9564(), 3);
            MC.standinRenderWorld();
            // The iron is placed after the scan, so it stays undrawn until the player moves.
            assertEquals(1, class_286.standinTakeDrawn().size());           // no rescan yet
            MC.field_1724.method_5859(2.5, 70, 0.5);
            MC.standinRenderWorld();
            // Moving two blocks triggers a rescan, which finds both ores.
            assertEquals(2, class_286.standinTakeDrawn().size());
        } finally {
            // The shared server is restored: the effect is removed and both blocks are set back to
            // air.
            p.method_6016(STExtrasMobEffects.EARTHEN_SENSE);
            level.method_8652(diamond, class_2246.field_10124.method_9564(), 3);
            level.method_8652(iron, class_2246.field_10124.method_9564(), 3);
        }
    }
}
