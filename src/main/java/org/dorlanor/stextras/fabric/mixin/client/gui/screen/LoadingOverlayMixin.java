/*
 * A mixin on the target class that sends its texture registration and its rendering to
 * LoadingOverlayHooks. It also exposes the target's private state to that code through the
 * LoadingOverlayHooks.Access interface. Shadowed fields give the hook read and write access to the
 * two fade timestamps and the progress value. They give read-only access to the fade-in flag, the
 * client, the reload object and the finish callback. The render injection sits at the head and is
 * cancellable, so the hook can stop the original render body from running. The texture injection
 * runs at the tail of the static registerTextures method, after its own registration.
 */
package org.dorlanor.stextras.fabric.mixin.client.gui.screen;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4011;
import net.minecraft.class_425;

import org.dorlanor.stextras.support.LoadingOverlayHooks;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority 4000 is set above Mixin's default of 1000, which changes the order in which this mixin
 * is applied relative to others on the same class.
 */
@Mixin(value = class_425.class, priority = 4000)
public abstract class LoadingOverlayMixin implements LoadingOverlayHooks.Access {
    @Shadow @Final private boolean field_18219;
    @Shadow private long field_18220;
    @Shadow private long field_17771;
    @Shadow @Final private class_310 field_18217;
    @Shadow private float field_17770;
    @Shadow @Final private class_4011 field_17767;
    @Shadow @Final private Consumer<Optional<Throwable>> field_18218;
    /**
     * An added field that does not exist on the target; it stays 0 until the hook sets it through
     * stextras$setLastWidth.
     */
    @Unique private int stextras$lastWidth;

    /**
     * The target method is static, so the injector is static too and receives the client passed to
     * registerTextures instead of an instance.
     */
    @Inject(method = "registerTextures(Lnet/minecraft/client/Minecraft;)V", at = @At("TAIL"), cancellable = true)
    private static void stextras$injectTextures(final class_310 mc, final CallbackInfo ci) {
        LoadingOverlayHooks.injectTextures(mc, ci);
    }

    /**
     * Passes this to the hook as the Access view, so the hook can read and rewrite the fields
     * below before deciding whether to cancel.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("HEAD"), cancellable = true)
    private void stextras$injectRender(final class_332 gfx, final int mouseX, final int mouseY, final float partialTicks, final CallbackInfo ci) {
        LoadingOverlayHooks.injectRender(this, gfx, mouseX, mouseY, partialTicks, ci);
    }

    /**
     * The fade-in flag is final, so only a getter is exposed.
     */
    @Override
    public boolean stextras$isFadeIn() {
        return this.field_18219;
    }

    @Override
    public long stextras$getFadeInStart() {
        return this.field_18220;
    }

    /**
     * The setters write straight into the shadowed fields, so a value the hook stores persists
     * into the next render call.
     */
    @Override
    public void stextras$setFadeInStart(final long value) {
        this.field_18220 = value;
    }

    @Override
    public long stextras$getFadeOutStart() {
        return this.field_17771;
    }

    @Override
    public void stextras$setFadeOutStart(final long value) {
        this.field_17771 = value;
    }

    @Override
    public class_310 stextras$getMinecraft() {
        return this.field_18217;
    }

    @Override
    public float stextras$getCurrentProgress() {
        return this.field_17770;
    }

    @Override
    public void stextras$setCurrentProgress(final float value) {
        this.field_17770 = value;
    }

    @Override
    public class_4011 stextras$getReload() {
        return this.field_17767;
    }

    @Override
    public Consumer<Optional<Throwable>> stextras$getOnFinish() {
        return this.field_18218;
    }

    @Override
    public int stextras$getLastWidth() {
        return this.stextras$lastWidth;
    }

    @Override
    public void stextras$setLastWidth(final int value) {
        this.stextras$lastWidth = value;
    }
}
