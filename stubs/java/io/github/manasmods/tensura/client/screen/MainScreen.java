// Stand-in for Tensura's MainScreen: the menu's first tab, with the tab row, a Settings tab, and the race stats panel.
package io.github.manasmods.tensura.client.screen;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public class MainScreen extends SimpleScreen {
    protected final class_2960 BACKGROUND = class_2960.method_60655("tensura", "textures/gui/main/main_gui.png");
    protected final class_2960 SETTINGS = class_2960.method_60655("tensura", "textures/gui/settings_tab_button.png");

    public MainScreen() {
        super(class_2561.method_43471("tensura.main_menu"), 256, 163);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        ScreenHelper.getMenuTabs(0, guiLeft, guiTop).forEach(this::method_37063);
        method_37063(new SimpleButton(guiLeft + 4 + 4 * 25, guiTop - 18, 24, 21, SETTINGS, null,
                class_2561.method_43471("tooltip.tensura.settings_tab"), b -> ScreenHelper.clicked()));
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25302(BACKGROUND, guiLeft, guiTop, 0, 0, imageWidth, imageHeight);
        renderRaceStats(graphics, mouseX, mouseY);
    }

    /** The race name (the stats panel). */
    protected void renderRaceStats(class_332 graphics, int mouseX, int mouseY) {
        if (player == null) return;
        RaceAPI.getRaceFrom(player).getRace().ifPresent(race ->
                graphics.method_27535(field_22793, race.getDisplayName(), guiLeft + 95, guiTop + 36, 0xFFFFFF));
    }
}
