// Stand-in for Tensura's SimpleScreen: a centred panel screen for the client's player.
package io.github.manasmods.tensura.client.screen.templates;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_746;

public abstract class SimpleScreen extends class_437 {
    protected final int imageWidth;
    protected final int imageHeight;
    protected int guiLeft;
    protected int guiTop;
    protected final class_746 player = class_310.method_1551().field_1724;
    /** True when the screen draws its widgets itself (renderWidgets at a layer of its choice) instead of after the background. */
    protected boolean shouldRenderWidgets;

    protected SimpleScreen(class_2561 title, int imageWidth, int imageHeight) {
        super(title);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    protected void method_25426() {
        guiLeft = (field_22789 - imageWidth) / 2;
        guiTop = (field_22790 - imageHeight) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
        if (!shouldRenderWidgets) renderWidgets(graphics, mouseX, mouseY, partialTick);
    }

    protected void renderWidgets(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_4068 r : field_33816) r.method_25394(graphics, mouseX, mouseY, partialTick);
    }
}
