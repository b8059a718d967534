// Stand-in for Tensura's SimpleButton: a textured button whose message is its tooltip text; a click runs its action.
package io.github.manasmods.tensura.client.screen.widgets;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import org.jetbrains.annotations.Nullable;

public class SimpleButton extends class_339 {
    @FunctionalInterface
    public interface OnPress {
        void onPress(SimpleButton button);
    }

    @Nullable private final class_2960 texture;
    @Nullable private final class_2960 hoverTexture;
    private final OnPress onPress;

    public SimpleButton(int x, int y, int width, int height, @Nullable class_2960 texture, @Nullable class_2960 hoverTexture,
                        class_2561 tooltip, OnPress onPress) {
        super(x, y, width, height, tooltip);
        this.texture = texture;
        this.hoverTexture = hoverTexture;
        this.onPress = onPress;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) { onPress.onPress(this); }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        boolean hovered = method_25405(mouseX, mouseY);
        class_2960 tex = hovered && hoverTexture != null ? hoverTexture : texture;
        if (tex != null) graphics.method_25290(tex, method_46426(), method_46427(), 0f, hovered && hoverTexture == null ? field_22759 : 0f,
                field_22758, field_22759, field_22758, field_22759 * 2);
    }
}
