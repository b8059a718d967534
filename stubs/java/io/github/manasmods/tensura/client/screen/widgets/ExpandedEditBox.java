// Stand-in for Tensura's ExpandedEditBox: an edit box that can list several suggestions under it while a condition holds.
package io.github.manasmods.tensura.client.screen.widgets;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

public class ExpandedEditBox extends class_342 {
    private final List<class_2561> suggestions = new ArrayList<>();
    private BooleanSupplier showSuggestions = () -> false;

    public ExpandedEditBox(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(font, x, y, width, height, message);
    }

    public void setMultipleSuggestions(List<class_2561> suggestions) {
        this.suggestions.clear();
        this.suggestions.addAll(suggestions);
    }

    public void setShouldRenderMultipleSuggestions(BooleanSupplier condition) { this.showSuggestions = condition; }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_48579(graphics, mouseX, mouseY, partialTick);
        if (!showSuggestions.getAsBoolean()) return;
        int y = method_46427() + field_22759 + 2;
        for (class_2561 s : suggestions) {
            graphics.method_27535(standinFont, s, method_46426(), y, 0xAAAAAA);
            y += standinFont.field_2000;
        }
    }
}
