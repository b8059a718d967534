/*
 * Decodes a GIF into one dynamic texture per frame when it is constructed, then draws those frames
 * in a loop. Frame ids are kept in frameLocations, and both render overloads index it with
 * currentFrame, which advances after a fixed number of render calls. If loading fails, loadFailed
 * is set: the full-screen overload then draws a red box and the positioned overload draws nothing.
 * unloadAll releases the registered textures by id.
 */
package org.dorlanor.stextras.client.loadingScreen.texture;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.client.loadingScreen.util.GifDecoder;

public class GifTextureRenderer {

    /**
     * Ids of the frames that were actually registered, in decode order; its size becomes
     * frameCount after loading.
     */
    private final List<class_2960> frameLocations = new ArrayList();
    private int frameCount;
    private int currentFrame;
    private final class_310 mc;
    /**
     * Counts render calls since the last frame change and is reset to 0 when it reaches
     * FRAME_RATE.
     */
    private int tick = 0;
    private final String textureBaseID;
    private int imageWidth;
    private int imageHeight;
    /**
     * Measured in render calls per displayed frame, not frames per second.
     */
    private int FRAME_RATE = 10;
    /**
     * Both render overloads check this before indexing frameLocations.
     */
    private boolean loadFailed = false;

    public GifTextureRenderer(class_2960 gifLocation, class_310 minecraft) {
        this.mc = minecraft;
        // A random suffix keeps the ids of separate instances apart in most cases; each frame id
        // is this prefix plus _frame_ and the frame's index.
        this.textureBaseID = "gif_" + Math.abs((new Random()).nextInt());

        try (InputStream input = this.getStream(gifLocation)) {

            GifDecoder gifDecoder = new GifDecoder();
            gifDecoder.read(input);

            this.imageWidth = gifDecoder.getFrameSize().width;
            this.imageHeight = gifDecoder.getFrameSize().height;
            // A zero or negative size is turned into an exception, so it reaches the catch below
            // and marks the load as failed.
            if (this.imageWidth <= 0 || this.imageHeight <= 0) {
                throw new IOException("Invalid GIF size: " + this.imageWidth + "x" + this.imageHeight);
            }

            this.frameCount = gifDecoder.getFrameCount();
            this.currentFrame = 0;

            for (int i = 0; i < this.frameCount; ++i) {
                // Frames the decoder returns as null are skipped, so they get no texture and leave
                // a gap in the index numbers used in ids.
                BufferedImage frame = gifDecoder.getFrame(i);
                if (frame != null) {
                    class_1011 nativeImage = this.convertToNativeImage(frame);
                    class_1043 dynamicTexture = new class_1043(nativeImage);
                    class_2960 frameLoc = class_2960.method_60654(this.textureBaseID + "_frame_" + i);
                    minecraft.method_1531().method_4616(frameLoc, dynamicTexture);
                    this.frameLocations.add(frameLoc);
                }
            }

            // frameCount is reset to what was registered, e.g. 12 reported frames with 2 null
            // gives 10.
            this.frameCount = this.frameLocations.size();
            Stextras.LOGGER.info("Loaded GIF {} with {} frames. Size: {}x{}", new Object[]{gifLocation, this.frameCount, this.imageWidth, this.imageHeight});

        } catch (Exception e) {
            Stextras.LOGGER.error("CRITICAL ERROR: Failed to decode gif {}", gifLocation, e);
            // If an error happens, we flag this so we can draw a red box instead of crashing
            this.frameCount = 0;
            this.currentFrame = 0;
            this.loadFailed = true;
        }
    }


    /**
     * Tries the client's resource manager first; the caller's try-with-resources closes whichever
     * stream is returned.
     */
    private InputStream getStream(class_2960 location) throws IOException {
        Optional<class_3298> res = mc.method_1478().method_14486(location);

        if (res.isPresent()) {
            return res.get().method_14482();
        }

        // Fall back to the classpath when the resource manager is not ready yet
        String manualPath = "/assets/" + location.method_12836() + "/" + location.method_12832();
        InputStream stream = this.getClass().getResourceAsStream(manualPath);

        if (stream == null) {
            throw new IOException("Could not find resource via Manager OR ClassLoader: " + manualPath);
        }

        Stextras.LOGGER.info("Found GIF via Direct ClassLoader (Early Load): " + manualPath);
        return stream;
    }

    public void registerFrames() {
    }

    public void renderNextFrame(class_332 gfx, int screenWidth, int screenHeight, float alpha) {
        // If we failed to load the gif, fill the area with a RED BOX
        if (loadFailed || this.frameCount == 0) {
            gfx.method_25294(0, 0, screenWidth, screenHeight, 0xFFFF0000);
            return;
        }

        // Animation speed follows how often this is called: with FRAME_RATE 10 the frame changes
        // on every tenth call, and 4 frames wrap back to frame 0 after 40 calls.
        ++this.tick;
        if (this.tick >= this.FRAME_RATE) {
            this.currentFrame = (this.currentFrame + 1) % this.frameCount;
            this.tick = 0;
        }

        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        class_2960 location = this.frameLocations.get(this.currentFrame);
        // The image size is passed as both the source region and the texture size, so the whole
        // frame is stretched to screenWidth by screenHeight.
        gfx.method_25293(location, 0, 0, screenWidth, screenHeight, 0.0F, 0.0F, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        // The shader colour is reset, so the alpha does not carry over into later draws.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.defaultBlendFunc();
    }

    /**
     * Draws into the given rectangle instead of the full screen. It shares tick and currentFrame
     * with the other overload, so calling both in one frame advances the animation twice as fast.
     */
    public void renderNextFrame(class_332 gfx, int x, int y, int width, int height, float alpha, int clip) {
        if (loadFailed || this.frameCount == 0) {

            return;
        }

        ++this.tick;
        if (this.tick >= this.FRAME_RATE) {
            this.currentFrame = (this.currentFrame + 1) % this.frameCount;
            this.tick = 0;
        }

        RenderSystem.enableBlend();
        RenderSystem.blendEquation(32774);
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);

        class_2960 location = this.frameLocations.get(this.currentFrame);

        gfx.method_25293(location, x, y, width, height, 0.0F, 0.0F, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

        // Blend state is restored and blending is turned off; the shader colour keeps the alpha
        // set above.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /**
     * Converts through an in-memory PNG: the image is written with ImageIO and the bytes are read
     * back by class_1011.method_4309. The stream is closed on success and on failure, and a close
     * error is attached to the original error as suppressed.
     */
    private class_1011 convertToNativeImage(BufferedImage bufferedImage) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ImageIO.write(bufferedImage, "png", os);

        InputStream is = new ByteArrayInputStream(os.toByteArray());

        class_1011 image;
        try {
            image = class_1011.method_4309(is);
        } catch (Throwable error) {
            try {
                is.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }

            throw error;
        }

        is.close();
        return image;
    }

    /**
     * Releases every frame texture by its id and empties the id list.
     */
    public void unloadAll() {
        Iterator<class_2960> iterator = this.frameLocations.iterator();

        while(iterator.hasNext()) {
            class_2960 loc = iterator.next();
            this.mc.method_1531().method_4615(loc);
        }

        this.frameLocations.clear();
    }
}
