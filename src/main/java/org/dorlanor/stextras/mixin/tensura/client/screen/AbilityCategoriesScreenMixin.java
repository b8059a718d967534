/*
 * Adjusts the skill tab of the ability categories screen. While the background is drawn, a
 * redirect swaps the skill background texture for this mod's own. After init, the 32x32 category
 * buttons are moved from their original rows onto tighter rows, and a skill lock button is added
 * below the grid. That button lives in a field that init sets and the tooltip render hook draws.
 * For other ability types the field is cleared, so only the skill tab shows it.
 */
package org.dorlanor.stextras.mixin.tensura.client.screen;

import io.github.manasmods.tensura.client.screen.AbilityCategoriesScreen;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;

import org.dorlanor.stextras.client.screen.STSkillLockScreen;
import org.dorlanor.stextras.mixin.access.SimpleScreenAccessor;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbilityCategoriesScreen.class)
public abstract class AbilityCategoriesScreenMixin {

    @Shadow @Final protected static class_2960 BACKGROUND_SKILL;
    @Shadow(remap = false) @Final protected AbilityCategoriesScreen.AbilityType abilityType;

    @Unique private static final class_2960 STEXTRAS_BACKGROUND_SKILL =
            class_2960.method_60655("stextras", "textures/gui/skill/skill_gui.png");

    @Unique private static final class_2960 STEXTRAS_SKILL_LOCK =
            class_2960.method_60655("stextras", "textures/gui/skill/skill_lock_button.png");

    /**
     * Holds the lock button between init and rendering; set only when the screen shows skills and
     * at least one category button was moved.
     */
    @Unique private SimpleButton stextras$lockBtn;

    @Redirect(
            method = "renderBackground(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIIIII)V")
    )
    private void strextras$swapSkillBackground(class_332 g, class_2960 tex, int x, int y, int u, int v, int w, int h) {
        // Only the skill background on the skill tab is replaced; every other blit in
        // renderBackground passes through with the same position, UVs and size.
        if (this.abilityType == AbilityCategoriesScreen.AbilityType.SKILL && BACKGROUND_SKILL.equals(tex)) {
            g.method_25302(STEXTRAS_BACKGROUND_SKILL, x, y, u, v, w, h);
        } else {
            g.method_25302(tex, x, y, u, v, w, h);
        }
    }

    @Inject(method = "init()V", at = @At("TAIL"))
    private void strextras$adjustSkillGrid(CallbackInfo ci) {
        // Clearing the field here keeps the render hook from drawing a lock button on non-skill
        // tabs.
        if (this.abilityType != AbilityCategoriesScreen.AbilityType.SKILL) {
            stextras$lockBtn = null;
            return;
        }

        SimpleScreenAccessor self = (SimpleScreenAccessor)(Object) this;
        int guiLeft = self.stextras$getGuiLeft();
        int guiTop  = self.stextras$getGuiTop();

        // These must match exactly where the original init placed the buttons; a button off by
        // even one pixel is left where it is.
        int leftColXOld  = guiLeft + 19;
        int rightColXOld = guiLeft + 63;
        int rowY0Old     = guiTop  + 45;
        int rowY1Old     = guiTop  + 83;
        int rowY2Old     = guiTop  + 121;

        int leftColX  = guiLeft + 19;
        int rightColX = guiLeft + 63;
        int baseY     = guiTop  + 39;
        // Rows move from guiTop+45/83/121 (38 apart) to guiTop+39/73/107 (34 apart); the column x
        // values stay 19 and 63.
        final int rowStep = 34;

        final int[] rowsNew = new int[] { baseY, baseY + rowStep, baseY + rowStep * 2 };

        // Move the 32x32 category buttons from the original grid rows onto the tighter new rows.
        List<? extends class_364> children = ((class_437)(Object) this).method_25396();
        List<class_339> moved = new ArrayList<>(6);
        for (class_364 child : children) {
            if (!(child instanceof SimpleButton sb)) continue;
            class_339 w = sb;
            // Only 32x32 SimpleButtons count as category buttons; other children are skipped.
            if (w.method_25368() != 32 || w.method_25364() != 32) continue;

            int x = w.method_46426(), y = w.method_46427();
            boolean colOK = (x == leftColXOld || x == rightColXOld);
            // Example: a button at y = guiTop+83 gets rowIdx 1 and moves to rowsNew[1] =
            // guiTop+73.
            int rowIdx = (y == rowY0Old) ? 0 : (y == rowY1Old) ? 1 : (y == rowY2Old) ? 2 : -1;
            if (!colOK || rowIdx == -1) continue;

            int newX = (x == leftColXOld) ? leftColX : rightColX;
            int newY = rowsNew[rowIdx];

            w.method_48229(newX, newY);
            moved.add(w);
        }

        // If no button matched the old grid, no lock button is created.
        if (moved.isEmpty()) return;

        int uniqueX = leftColX;
        int uniqueY = rowsNew[2];

        // The lock button lands at (guiLeft+49, guiTop+139), 32 px below the top of the bottom
        // row.
        int btnX = uniqueX + 30;
        int btnY = uniqueY + 32;

        stextras$lockBtn = new SimpleButton(
                btnX, btnY, 16, 17,
                STEXTRAS_SKILL_LOCK, null,
                class_2561.method_43471("stextras.ability_categories_screen.skill_lock"),
                b -> ScreenHelper.clicked(() -> ScreenHelper.openScreen(new STSkillLockScreen()))
        );
        // Registering only makes the button receive input; drawing happens in the renderTooltip
        // hook.
        stextras$registerChild(stextras$lockBtn);
    }

    @Inject(method = "renderTooltip(Lnet/minecraft/client/gui/GuiGraphics;II)V", at = @At("HEAD"))
    private void strextras$renderLockButton(class_332 graphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (this.abilityType == AbilityCategoriesScreen.AbilityType.SKILL && stextras$lockBtn != null) {
            // Drawn at the head of renderTooltip, before tooltips, with a partial tick of 0.
            stextras$lockBtn.method_25394(graphics, mouseX, mouseY, 0);
        }
    }

    /**
     * The raw List cast is needed because the children list is typed with a wildcard and would not
     * accept an add otherwise.
     */
    @Unique
    private void stextras$registerChild(class_364 listener) {
        ((List) ((class_437)(Object) this).method_25396()).add(listener);
    }
}
