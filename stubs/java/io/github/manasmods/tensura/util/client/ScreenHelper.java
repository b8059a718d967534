// Stand-in for Tensura's ScreenHelper: opening Tensura's menu screens by id, their tab buttons, and the click sound.
package io.github.manasmods.tensura.util.client;

import io.github.manasmods.tensura.client.screen.AbilityCategoriesScreen;
import io.github.manasmods.tensura.client.screen.MainScreen;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_6880;

public final class ScreenHelper {
    private ScreenHelper() {}

    /** Id 1, 2, 3: the skill, magic and battlewill tabs; any other id: the main screen. */
    public static void openScreen(int id) {
        openScreen(switch (id) {
            case 1 -> new AbilityCategoriesScreen(AbilityCategoriesScreen.AbilityType.SKILL);
            case 2 -> new AbilityCategoriesScreen(AbilityCategoriesScreen.AbilityType.MAGIC);
            case 3 -> new AbilityCategoriesScreen(AbilityCategoriesScreen.AbilityType.BATTLEWILL);
            default -> new MainScreen();
        });
    }

    public static void openScreen(class_437 screen) {
        class_310.method_1551().method_1507(screen);
    }

    public static void clicked() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
    }

    public static void clicked(Runnable action) {
        clicked(class_3417.field_15015, action);
    }

    public static void clicked(class_6880<class_3414> sound, Runnable action) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(sound, 1.0F));
        action.run();
    }

    /** The four menu tabs (main, skill, magic, battlewill), 24x21 each along the panel's top edge. */
    public static List<SimpleButton> getMenuTabs(int current, int guiLeft, int guiTop) {
        List<SimpleButton> tabs = new ArrayList<>();
        String[] names = {"main", "skill", "magic", "battlewill"};
        for (int i = 0; i < names.length; i++) {
            int id = i;
            tabs.add(new SimpleButton(guiLeft + 4 + i * 25, guiTop - 18, 24, 21,
                    class_2960.method_60655("tensura", "textures/gui/" + names[i] + "_tab_button.png"), null,
                    class_2561.method_43471("tooltip.tensura." + names[i] + "_tab"), b -> clicked(() -> openScreen(id))));
        }
        return tabs;
    }

    /** Draws the open tab's icon over the tab row. */
    public static void renderTabIcon(class_332 graphics, class_437 screen, int current, int guiLeft, int guiTop, int mouseX, int mouseY) {
        graphics.method_25290(class_2960.method_60655("tensura", "textures/gui/tab_icons.png"), guiLeft + 4 + Math.max(0, current) * 25,
                guiTop - 18, 0f, 0f, 24, 21, 24, 21);
    }
}
