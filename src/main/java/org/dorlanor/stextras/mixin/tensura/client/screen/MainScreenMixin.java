/*
 * Reworks the main screen. At the end of the constructor, the background and settings textures are
 * replaced with this mod's versions. After init, the settings tab is moved down one tab height and
 * 4 px right, and a prestige tab takes its old place; that tab asks ScreenHelper to open screen id
 * -5. The prestige button is kept in a field so the renderBackground hook can draw it after the
 * background. The race stats panel is cancelled and redrawn with extra soul grade and
 * reincarnation essence lines.
 */
package org.dorlanor.stextras.mixin.tensura.client.screen;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.client.screen.MainScreen;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.Alignment;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.client.RenderHelper;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.awt.Color;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.dorlanor.stextras.mixin.access.SimpleScreenAccessor;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MainScreen.class)
public abstract class MainScreenMixin {

    /**
     * One tab height: the tabs are 24x21, so the settings tab drops exactly one slot.
     */
    @Unique private static final int SETTINGS_Y_OFFSET = 21;
    @Unique private static final int SETTINGS_X_OFFSET = 4;

    @Unique private static final String SETTINGS_TEXTURE = "textures/gui/settings_tab_button.png";

    /**
     * Stays null if init finds no settings tab, in which case nothing extra is drawn.
     */
    @Unique private SimpleButton stextras$prestigeButton;

    @Unique private static final String BACKGROUND_TEXTURE= "textures/gui/main/main_gui.png";
    @Unique private static final String ST_PRESTIGE_TEXTURE = "textures/gui/st_prestige_tab.png";

    /**
     * Mutable allows these final fields to be reassigned in the constructor hook.
     */
    @Shadow @Final @Mutable protected class_2960 BACKGROUND;
    @Shadow @Final @Mutable protected class_2960 SETTINGS;

    @Inject(method = "init()V", at = @At("TAIL"))
    private void stextras$moveSettingsAndAddPrestige(CallbackInfo ci) {
        // Find the original Settings button (24x21) and move it down by 21, right by 4.
        class_437 self = (class_437)(Object)this;
        List<? extends class_364> children = self.method_25396();
        class_339 settingsBtn = null;
        int rightMostX = Integer.MIN_VALUE;

        // Scans every widget for a 24x21 size, the size of the side tabs.
        for (class_364 child : children) {
            if (!(child instanceof class_339 w)) continue;
            if (w.method_25368() == 24 && w.method_25364() == 21) {
                int x = w.method_46426();
                // With several 24x21 widgets, the one with the largest x wins, e.g. x 100 and 130
                // gives 130; on equal x the first one found is kept.
                if (x > rightMostX) { // pick the right-most matching button
                    rightMostX = x;
                    settingsBtn = w;
                }
            }
        }

        // Without a settings tab, neither the move nor the prestige button happens.
        if (settingsBtn == null) return;

        // The position is read before the move so the prestige tab can take the freed slot.
        int originalX = settingsBtn.method_46426();
        int originalY = settingsBtn.method_46427();

        // Move settings down one button and over by 4px to the right.
        settingsBtn.method_46419(originalY + SETTINGS_Y_OFFSET);
        settingsBtn.method_46421(originalX + SETTINGS_X_OFFSET);

        // Add Prestige Screen button at the original Settings position.
        class_2960 prestigeTex = class_2960.method_60655("stextras", ST_PRESTIGE_TEXTURE);
        // The -5 id is caught by ScreenHelperMixin, which opens the prestige screen instead of a
        // built-in one.
        SimpleButton prestige = new SimpleButton(
                originalX, originalY, 24, 21,
                prestigeTex, null,
                class_2561.method_43471("stextras.prestige_tab"),
                btn -> ScreenHelper.openScreen(-5)
        );
        // Storing the button lets the render hook draw it; registering it as a child makes it
        // clickable.
        stextras$prestigeButton = prestige;
        stextras$registerChild(prestige);
    }

    @Inject(method = "<init>()V", at = @At("TAIL"))
    private void stextras$swapTextures(CallbackInfo ci) {
        // Set at the end of the constructor so the new textures are in place before any render
        // reads them.
        this.BACKGROUND = class_2960.method_60655("stextras", BACKGROUND_TEXTURE);
        this.SETTINGS   = class_2960.method_60655("stextras", SETTINGS_TEXTURE);
    }

    @Inject(
            method = "renderBackground(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At("TAIL")
    )
    private void stextras$renderPrestigeButton(class_332 graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        if (stextras$prestigeButton != null) {
            // Drawn at the tail of renderBackground so it appears on top of the replaced
            // background.
            stextras$prestigeButton.method_25394(graphics, mouseX, mouseY, partialTicks);
        }
    }

    @Inject(method = "renderRaceStats", at = @At("HEAD"), cancellable = true, remap = false)
    private void stextras$drawCustomTextBlocks(class_332 graphics, int mX, int mY, CallbackInfo ci) {
        // Cancelled at the head, so the original race stats are never drawn; if the early returns
        // below fire, the area stays empty.
        ci.cancel();

        SimpleScreenAccessor ss = (SimpleScreenAccessor)(Object)this;
        int guiLeft = ss.stextras$getGuiLeft();
        int guiTop  = ss.stextras$getGuiTop();

        class_327 font = class_310.method_1551().field_1772;
        class_746 player = class_310.method_1551().field_1724;
        // With no client player or no race, the panel stays empty.
        if (player == null) return;

        IExistence existenceData = TensuraStorages.getExistenceFrom(player);
        Optional<ManasRaceInstance> optional = RaceAPI.getRaceFrom(player).getRace();
        if (optional.isEmpty()) return;
        ManasRaceInstance race = optional.get();

        Alignment alignment = existenceData.getAlignment();
        String raceName = race.getDisplayName().getString();
        Color alignColor;
        // The alignment sets the color of the race name: chaos red, majin magenta, holy yellow,
        // and anything else white.
        switch (alignment) {
            case CHAOS -> alignColor = Color.RED;
            case MAJIN -> alignColor = Color.MAGENTA;
            case HOLY  -> alignColor = Color.YELLOW;
            default    -> alignColor = Color.WHITE;
        }

        // Current magicule and aura come from existence storage; the maxima come from player
        // attributes.
        double mana = existenceData.getMagicule();
        double aura = existenceData.getAura();
        double maxMana = player.method_45325(TensuraAttributes.MAX_MAGICULE);
        double maxAura = player.method_45325(TensuraAttributes.MAX_AURA);

        // The text column starts at guiLeft+95: race name at guiTop+36, soul grade at +52, souls
        // at +68, magicule at +93, aura at +114 and essence at +135. Existence points (max
        // magicule plus max aura) sit apart, at guiLeft+13, guiTop+144.
        int x = guiLeft + 95;
        int y = guiTop + 36;

        // === Race Name ===
        graphics.method_25303(font, raceName, x, y, alignColor.getRGB());

        // === Soul Grade ===
        var soulGradeText = STExtarsStorage.Player.soulGradeLabel();
        class_2561 soulGradeTooltip = class_2561.method_43469("stextras.main_menu.soul_grade.hover",
                STExtarsStorage.Player.getSoulGrade());

        // Like the stat lines below, the line shows a short label and the hover tooltip holds the
        // detailed value: here the raw soul grade, and for the numeric stats the shortened numbers
        // on the line with the full rounded values in the tooltip.
        RenderHelper.drawTextWithTooltip(
                graphics,
                font,
                class_2561.method_43469("stextras.main_menu.soul_grade", soulGradeText).getString(),
                x,
                y + 16,
                Color.WHITE.getRGB(),
                mX,
                mY,
                soulGradeTooltip,
                (MainScreen)(Object)this
        );



        // === Souls ===
        graphics.method_27535(font,
                class_2561.method_43469("tensura.main_menu.souls", existenceData.getSoulPoints() / 100 / 10.0),
                x, y + 16 * 2, Color.WHITE.getRGB());

        // === Existence Points ===
        RenderHelper.drawTextWithTooltip(graphics, font,
                class_2561.method_43469("tensura.main_menu.existence_points",
                        RenderHelper.getShortenedNumber(maxMana + maxAura)).getString(),
                guiLeft + 13, guiTop + 144, Color.ORANGE.getRGB(), mX, mY,
                class_2561.method_43469("tensura.main_menu.existence_points",
                        Math.round(maxMana + maxAura)), (MainScreen)(Object)this);

        // === Magicule ===
        RenderHelper.drawTextWithTooltip(graphics, font,
                class_2561.method_43469("tensura.main_menu.magicule",
                        RenderHelper.getShortenedNumber(mana),
                        RenderHelper.getShortenedNumber(maxMana)).getString(),
                x, guiTop + 93, Color.WHITE.getRGB(), mX, mY,
                class_2561.method_43469("tensura.main_menu.magicule",
                        Math.round(mana), Math.round(maxMana)), (MainScreen)(Object)this);

        // === Aura ===
        RenderHelper.drawTextWithTooltip(graphics, font,
                class_2561.method_43469("tensura.main_menu.aura",
                        RenderHelper.getShortenedNumber(aura),
                        RenderHelper.getShortenedNumber(maxAura)).getString(),
                x, guiTop + 114, Color.WHITE.getRGB(), mX, mY,
                class_2561.method_43469("tensura.main_menu.aura",
                        Math.round(aura), Math.round(maxAura)), (MainScreen)(Object)this);
        // === Reincarnation Essence ===
        RenderHelper.drawTextWithTooltip(graphics, font,
                class_2561.method_43469("stextras.main_menu.reincarnation_essence",
                        RenderHelper.getShortenedNumber(stextras$getReincarnationEssence())
                ).getString(),
                x, guiTop + 135, Color.WHITE.getRGB(), mX, mY,
                class_2561.method_43469(
                        "stextras.main_menu.reincarnation_essence_hover",
                        STExtarsStorage.Player.getReincarnationEssence()
                ), (MainScreen)(Object)this);
    }

    /**
     * Supplies the essence count that is shortened for the visible line; the tooltip reads the
     * same storage value directly.
     */
    @Unique
    private int stextras$getReincarnationEssence() {
        return STExtarsStorage.Player.getReincarnationEssence();
    }

    /**
     * The raw List cast lets a widget be added to the wildcard-typed children list.
     */
    @Unique
    private void stextras$registerChild(class_364 listener) {
        ((List) ((class_437)(Object)this).method_25396()).add(listener);
    }
}
