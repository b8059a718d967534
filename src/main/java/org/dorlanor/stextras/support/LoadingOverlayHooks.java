package org.dorlanor.stextras.support;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4011;

import org.dorlanor.stextras.client.loadingScreen.loadingScreen;
import org.dorlanor.stextras.client.loadingScreen.texture.FileBasedTexture;
import org.dorlanor.stextras.client.loadingScreen.texture.GifTextureRenderer;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The custom loading overlay that LoadingOverlayMixin puts in place of the vanilla one: the GIF
 * over the whole screen, the logo and the progress bar, with the vanilla fade in and out timing.
 */
public final class LoadingOverlayHooks {

    /**
     * The vanilla overlay's state, exposed by LoadingOverlayMixin.
     */
    public interface Access {
        boolean stextras$isFadeIn();
        long stextras$getFadeInStart();
        void stextras$setFadeInStart(long value);
        long stextras$getFadeOutStart();
        void stextras$setFadeOutStart(long value);
        class_310 stextras$getMinecraft();
        float stextras$getCurrentProgress();
        void stextras$setCurrentProgress(float value);
        class_4011 stextras$getReload();
        Consumer<Optional<Throwable>> stextras$getOnFinish();
        int stextras$getLastWidth();
        void stextras$setLastWidth(int value);
    }

    /**
     * Bar height in pixels, and also the height of the bar textures.
     */
    private static final int BAR_HEIGHT = 10;

    /**
     * The animated background; made when the overlay's textures are registered, released when the
     * overlay goes away.
     */
    private static GifTextureRenderer gif;

    /**
     * The previous GIF's frame textures are released before a new renderer replaces it, so that
     * re-registering does not leave them behind.
     */
    public static void injectTextures(class_310 mc, CallbackInfo ci) {
        // The GIF is not a plain texture: its decoder registers one texture per frame itself.
        for (class_2960 texture : List.of(loadingScreen.MOJANGSTUDIOS, loadingScreen.MOJANK, loadingScreen.PROGRESSBAR,
                loadingScreen.EMPTY, loadingScreen.LOGO_LIGHT, loadingScreen.PROGRESSBAR_BACKGROUND)) {
            mc.method_1531().method_4616(texture, new FileBasedTexture(texture));
        }
        if (gif != null) gif.unloadAll();
        gif = new GifTextureRenderer(loadingScreen.IMAGE, mc);
    }

    public static void injectRender(Access overlay, class_332 gfx, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Cancelled first, so the vanilla render never runs; everything is drawn here.
        ci.cancel();
        class_310 mc = overlay.stextras$getMinecraft();
        int width = gfx.method_51421();
        int height = gfx.method_51443();
        long now = class_156.method_658();

        // Fade in over half a second when asked to; after the reload ends the overlay stays for a
        // second, fades out over the next and is then removed.
        if (overlay.stextras$isFadeIn() && overlay.stextras$getFadeInStart() == -1L) overlay.stextras$setFadeInStart(now);
        // Seconds since the fade out started, or -1 before it starts; 1500 ms after it starts this
        // is 1.5 and alpha is 0.5.
        float fadeOut = overlay.stextras$getFadeOutStart() > -1L ? (now - overlay.stextras$getFadeOutStart()) / 1000.0F : -1.0F;
        // Units of 500 ms, so 250 ms after the start this is 0.5; -1 before the fade in starts.
        float fadeIn = overlay.stextras$getFadeInStart() > -1L ? (now - overlay.stextras$getFadeInStart()) / 500.0F : -1.0F;
        float alpha;
        if (fadeOut >= 1.0F) {
            alpha = 1.0F - class_3532.method_15363(fadeOut - 1.0F, 0.0F, 1.0F);
        } else if (overlay.stextras$isFadeIn()) {
            alpha = class_3532.method_15363(fadeIn, 0.0F, 1.0F);
        } else {
            alpha = 1.0F;
        }

        // Made again here after it was released at the end of an earlier overlay.
        if (gif == null) gif = new GifTextureRenderer(loadingScreen.IMAGE, mc);
        gif.renderNextFrame(gfx, width, height, alpha);

        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        // Half the screen wide at 4:1, matching the 512x128 texture; a width of 1920 gives
        // 960x240.
        int logoWidth = width / 2;
        int logoHeight = logoWidth / 4;
        gfx.method_25293(loadingScreen.LOGO_LIGHT, (width - logoWidth) / 2, height / 4 - logoHeight / 2,
                logoWidth, logoHeight, 0.0F, 0.0F, 512, 128, 512, 128);

        // The bar eases towards the reload's progress rather than jumping to it.
        float progress = class_3532.method_15363(overlay.stextras$getCurrentProgress() * 0.95F
                + overlay.stextras$getReload().method_18229() * 0.050000012F, 0.0F, 1.0F);
        overlay.stextras$setCurrentProgress(progress);
        int barWidth = width / 2;
        int barX = (width - barWidth) / 2;
        int barY = height * 3 / 4;
        gfx.method_25293(loadingScreen.PROGRESSBAR_BACKGROUND, barX, barY, barWidth, BAR_HEIGHT, 0.0F, 0.0F, 256, BAR_HEIGHT, 256, BAR_HEIGHT);
        // The source width scales with progress, so the left part of the texture is shown rather
        // than the whole texture squeezed. At 0.5, 128 of the 256 texels fill half the bar.
        int filled = Math.round(barWidth * progress);
        if (filled > 0) {
            gfx.method_25293(loadingScreen.PROGRESSBAR, barX, barY, filled, BAR_HEIGHT, 0.0F, 0.0F,
                    Math.round(256 * progress), BAR_HEIGHT, 256, BAR_HEIGHT);
        }
        // Reset so that later drawing is not tinted by the overlay's alpha.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();

        // Two seconds into the fade out, the overlay is removed and the GIF frames are freed.
        if (fadeOut >= 2.0F) {
            mc.method_18502(null);
            gif.unloadAll();
            gif = null;
        }

        // Once the reload is done (and any fade in has finished) its outcome is handed on and the
        // fade out starts.
        if (overlay.stextras$getFadeOutStart() == -1L && overlay.stextras$getReload().method_18787()
                && (!overlay.stextras$isFadeIn() || fadeIn >= 2.0F)) {
            try {
                // A reload failure thrown here reaches onFinish as its Throwable instead of an
                // empty Optional.
                overlay.stextras$getReload().method_18849();
                overlay.stextras$getOnFinish().accept(Optional.empty());
            } catch (Throwable t) {
                overlay.stextras$getOnFinish().accept(Optional.of(t));
            }
            overlay.stextras$setFadeOutStart(class_156.method_658());
            // The open screen is laid out again at the current size.
            if (mc.field_1755 != null) mc.field_1755.method_25423(mc, width, height);
        }
    }

    private LoadingOverlayHooks() {}
}
