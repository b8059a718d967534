// Stand-in for Tensura's AbilityCategoriesScreen: a tab (skill, magic or battlewill) with its 2x3 grid of 32x32 category buttons.
package io.github.manasmods.tensura.client.screen;

import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_364;

public class AbilityCategoriesScreen extends SimpleScreen {
    public enum AbilityType { SKILL, MAGIC, BATTLEWILL }

    protected static final class_2960 BACKGROUND_SKILL = class_2960.method_60655("tensura", "textures/gui/ability/skill_gui.png");
    protected static final class_2960 BACKGROUND_MAGIC = class_2960.method_60655("tensura", "textures/gui/ability/magic_gui.png");
    protected static final class_2960 BACKGROUND_BATTLEWILL = class_2960.method_60655("tensura", "textures/gui/ability/battlewill_gui.png");

    protected final AbilityType abilityType;

    public AbilityCategoriesScreen(AbilityType abilityType) {
        super(class_2561.method_43471("tensura.ability_categories"), 256, 163);
        this.abilityType = abilityType;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        ScreenHelper.getMenuTabs(abilityType.ordinal() + 1, guiLeft, guiTop).forEach(this::method_37063);
        int[] rows = {45, 83, 121};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 2; col++) {
                int category = row * 2 + col;
                method_37063(new SimpleButton(guiLeft + (col == 0 ? 19 : 63), guiTop + rows[row], 32, 32,
                        class_2960.method_60655("tensura", "textures/gui/ability/category_" + category + ".png"), null,
                        class_2561.method_43471("tensura.ability_category." + abilityType.name().toLowerCase() + "." + category),
                        b -> ScreenHelper.clicked()));
            }
        }
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        class_2960 background = switch (abilityType) {
            case SKILL -> BACKGROUND_SKILL;
            case MAGIC -> BACKGROUND_MAGIC;
            case BATTLEWILL -> BACKGROUND_BATTLEWILL;
        };
        graphics.method_25302(background, guiLeft, guiTop, 0, 0, imageWidth, imageHeight);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    /** The hovered button's message as the tooltip. */
    protected void renderTooltip(class_332 graphics, int mouseX, int mouseY) {
        for (class_364 child : method_25396()) {
            if (child instanceof SimpleButton b && b.method_25405(mouseX, mouseY)) method_47415(b.method_25369());
        }
    }
}
