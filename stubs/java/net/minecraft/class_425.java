// Stand-in for Minecraft's LoadingOverlay (net.minecraft.class_425): shown while resources reload; when the reload is done it hands its outcome on and goes away.
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

public class class_425 extends class_4071 {
    /** MOJANG_STUDIOS_LOGO_LOCATION */
    static final class_2960 field_18972 = class_2960.method_60655("minecraft", "textures/gui/title/mojangstudios.png");

    private final class_310 field_18217;                          // minecraft
    private final class_4011 field_17767;                         // reload
    private final Consumer<Optional<Throwable>> field_18218;      // onFinish
    private final boolean field_18219;                            // fadeIn
    private float field_17770;                                    // currentProgress
    private long field_17771 = -1L;                               // fadeOutStart
    private long field_18220 = -1L;                               // fadeInStart

    public class_425(class_310 minecraft, class_4011 reload, Consumer<Optional<Throwable>> onFinish, boolean fadeIn) {
        this.field_18217 = minecraft;
        this.field_17767 = reload;
        this.field_18218 = onFinish;
        this.field_18219 = fadeIn;
    }

    /** registerTextures: the Mojang Studios logo (its image is the game's own, not here). */
    public static void method_18819(class_310 minecraft) {
        minecraft.method_1531().method_4616(field_18972, new class_1044() {});
    }

    /** render: the logo and the progress; once the reload is done the outcome goes to onFinish and the overlay is removed. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        field_17770 = class_3532.method_15363(field_17770 * 0.95F + field_17767.method_18229() * 0.050000012F, 0.0F, 1.0F);
        graphics.method_25302(field_18972, 0, 0, 0, 0, 256, 64);
        if (!field_17767.method_18787()) return;
        try {
            field_17767.method_18849();
            field_18218.accept(Optional.empty());
        } catch (Throwable t) {
            field_18218.accept(Optional.of(t));
        }
        // The overlay goes away in the same frame the reload finishes; the game keeps it up while
        // it fades out first.
        field_18217.method_18502(null);
    }
}
