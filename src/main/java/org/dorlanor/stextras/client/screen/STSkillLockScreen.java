/*
 * Client screen that lists the player's skills and lets them lock or unlock the selected one.
 * Setup fills the full skill list from STSkillLockFilters, then narrows it into a filtered list
 * using the search text. Drawing, click hit-testing and the IScrollBar getters all read that
 * filtered list through listStartIndex, so they always agree on which skill sits in which row.
 * Clicking a row sets selectedAbility, which drives the description, the lock icon and the two
 * buttons. A lock or unlock click runs its own STSkillLockRules checks and only then sends a
 * packet to the server.
 */
package org.dorlanor.stextras.client.screen;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.client.screen.templates.IScrollBar;
import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;
import io.github.manasmods.tensura.client.screen.widgets.ExpandedEditBox;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.IAbility;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;
import io.github.manasmods.tensura.util.client.RenderHelper;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5481;

import org.dorlanor.stextras.client.screen.skilllock.STSkillLockFilters;
import org.dorlanor.stextras.client.screen.skilllock.STSkillLockRules;
import org.dorlanor.stextras.client.screen.skilllock.STSkillLockTooltips;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.net.C2S.OpenSkillLockScreenPacket;
import org.dorlanor.stextras.net.C2S.SkillLockPacket;
import org.dorlanor.stextras.net.C2S.SkillUnlockPacket;
import org.dorlanor.stextras.registary.sounds.STExtrasSoundEvents;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.TextUtil;

/**
 * Implements IScrollBar by exposing the scroll bar geometry and the list size through getters and
 * keeping the scroll state in setters; the interface's clickedScrollBar, draggedScrollBar,
 * scrolledScrollBar and renderScrollBar methods move listStartIndex.
 */
public class STSkillLockScreen extends SimpleScreen implements IScrollBar {

    /**
     * Read once when the class loads and shared by every unlock check, the unlock tooltip and the
     * EP, soul grade and magicule thresholds.
     */
    public static final STSkillLockConfig CONFIG_SKILL_LOCK = ConfigRegistry.getConfig(STSkillLockConfig.class);
    public static final class_2561 TITLE = class_2561.method_43471("stextras.skill_lock_menu");
    /**
     * Used as a 256x256 sheet: the screen occupies the top 256x163, and the button sprites below
     * it are read at v 164 (normal) and v 180 (hovered and enabled).
     */
    public static final class_2960 BACKGROUND = class_2960.method_60655("stextras",
            "textures/gui/skill/lock/skill_lock_screen.png");
    /**
     * Two-frame sheet LIST_W wide and 2 * ROW_HEIGHT tall: v 0 is the normal bar and v ROW_HEIGHT
     * is the hovered bar.
     */
    public static final class_2960 ABILITY_BAR = class_2960.method_60655("tensura",
            "textures/gui/ability_button.png");

    /**
     * Overlay drawn over a locked row, using the same two-frame layout as ABILITY_BAR.
     */
    public static final class_2960 LOCKED_CHAINS = class_2960.method_60655("stextras",
            "textures/gui/skill/lock/locked_skill_button_wrapper.png");

    /**
     * Replaces LOCKED_CHAINS on rows whose skill is admin-locked.
     */
    public static final class_2960 ADMIN_LOCKED_CHAINS = class_2960.method_60655("stextras",
            "textures/gui/skill/lock/locked_skill_button_wrapper_admin.png");

    /**
     * 16x40 sheet with two 20 px frames: v 0 for an unlocked selection and v 20 for a locked one.
     */
    public static final class_2960 LOCK = class_2960.method_60655("stextras",
            "textures/gui/skill/lock/skill_lock_lock.png");

    /**
     * Eight rows of 13 px give a list that is 104 px tall, matching SCROLL_H.
     */
    private static final int ROW_HEIGHT = 13;
    private static final int VISIBLE_ROWS = 8;

    /**
     * List origin relative to guiLeft/guiTop; drawing, row clicks and the scroll-wheel region all
     * compute row positions from it.
     */
    private static final int LIST_X = 6;
    private static final int LIST_Y = 49;

    private static final int LIST_W = 89;

    private static final int LIST_H = 102;

    /**
     * 6 + 89 + 3 = 98, so the bar starts three pixels right of the list.
     */
    private static final int SCROLL_X = LIST_X + LIST_W + 3;

    private static final int SCROLL_Y = LIST_Y;

    /**
     * 102 + 2 = 104, the same height as VISIBLE_ROWS * ROW_HEIGHT.
     */
    private static final int SCROLL_H = LIST_H + 2;

    /**
     * The description box spans x 123 to 221 and y 66 to 130; text is wrapped to DESC_W - 4 = 94
     * px.
     */
    private static final int DESC_X = 123;

    private static final int DESC_Y = 66;

    private static final int DESC_W = 98;

    private static final int DESC_H = 64;

    /**
     * The lock button spans x 118 to 161; renderLock places the lock icon at x 164, between it and
     * the unlock button.
     */
    private static final int LOCK_BUTTON_X = 118;

    private static final int LOCK_BUTTON_Y = 141;

    private static final int LOCK_BUTTON_W = 43;

    private static final int LOCK_BUTTON_H = 16;

    /**
     * The unlock button spans x 181 to 224 on the same row as the lock button.
     */
    private static final int UNLOCK_BUTTON_X = 181;

    private static final int UNLOCK_BUTTON_Y = 141;

    private static final int UNLOCK_BUTTON_W = 43;

    private static final int UNLOCK_BUTTON_H = 16;

    protected ITensuraPlayer tensuraPlayerData;

    protected IAbility abilityData;

    /**
     * abilities holds everything from the last updateAllAbilities call; filtered is the searched
     * and sorted view that row indices, the scroll bar size and clicks all refer to.
     */
    private final List<ManasSkillInstance> abilities = new ArrayList<>();
    private final List<ManasSkillInstance> filtered = new ArrayList<>();

    /**
     * Null until a row is clicked; the description, the lock icon and both try methods return
     * early while it is null.
     */
    private ManasSkillInstance selectedAbility;

    protected IExistence existenceData;

    /**
     * scrollOffset, scrolling and listStartIndex are written only through the IScrollBar setters
     * and the search responder.
     */
    private float scrollOffset;
    private boolean scrolling;
    private int listStartIndex;
    /**
     * Index of the first description line shown; reset to 0 on a new selection and clamped to the
     * text length each time the description is drawn.
     */
    private int textStartIndex;

    private boolean debugGrid = false;

    protected ExpandedEditBox searchField;
    /**
     * Starts empty and keeps the last search text for as long as this instance exists, so setting
     * the screen up again restores it.
     */
    protected String nameFilter = "";

    /**
     * 256x163 matches the screen area of BACKGROUND; the button sprites sit just below it at v
     * 164.
     */
    public STSkillLockScreen() {
        super(TITLE, 256, 163);
        this.shouldRenderWidgets = true;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        class_1657 player = this.player;

        // existenceData is read by the unlock checks and tooltips for EP and magicule.
        this.tensuraPlayerData = TensuraStorages.getPlayerDataFrom(player);
        this.abilityData = TensuraStorages.getAbilityFrom(player);
        this.existenceData = TensuraStorages.getExistenceFrom(player);

        // Adds the shared menu tabs, with this screen's tab marked at index 4 when drawn.
        List<SimpleButton> tabs = ScreenHelper.getMenuTabs(-5, this.guiLeft, this.guiTop);
        tabs.forEach(tab -> {
            this.method_37063(tab);
        });

        // 18x10 button at (5, 28) that plays a click sound and then opens screen 4 through
        // ScreenHelper.
        SimpleButton returnButton = new SimpleButton(this.guiLeft + 5, this.guiTop + 28, 18, 10, null, null,
                class_2561.method_43471("tooltip.tensura.return"),
                (self) -> ScreenHelper.clicked(class_3417.field_15015,
                        () -> ScreenHelper.openScreen(4)));
        this.method_37063(returnButton);

        class_2561 hint = class_2561.method_43471("tensura.ability_selection.suggestion").method_54663(0x858585);

        // Keywords passed to the search box; the responder only turns their display on when the
        // text starts with "f:".
        List<class_2561> suggestions = new ArrayList<>(Arrays.asList(
                class_2561.method_43470("active"),
                class_2561.method_43470("passive"),
                class_2561.method_43470("mastered"),
                class_2561.method_43470("learned"),
                class_2561.method_43470("learning"),
                class_2561.method_43470("temporary"),
                class_2561.method_43470("toggleable"),
                class_2561.method_43470("toggledon"),
                class_2561.method_43470("toggledoff"),
                class_2561.method_43470("oncooldown"),
                class_2561.method_43470("offcooldown")));

        // 78x9 box placed at (28, 31); its text is copied into nameFilter by the responder below.
        this.searchField = new ExpandedEditBox(this.field_22793, 0, 0, 78, 9, class_2561.method_43473());
        this.searchField.method_47404(hint);
        this.searchField.method_1858(false);
        this.searchField.setMultipleSuggestions(suggestions);
        // Each edit returns the list to its top before refiltering, so that a shorter result list
        // never starts past its end; the suggestion check reads the text captured for this edit.
        this.searchField.method_1863(s -> {
            this.nameFilter = s;
            this.setScrollOffset(0f);
            this.setListStartIndex(0);
            this.updateFilteredAbilities();
            this.searchField.setShouldRenderMultipleSuggestions(() -> s.startsWith("f:"));
        });
        this.searchField.method_46421(this.guiLeft + 28);
        this.searchField.method_46419(this.guiTop + 31);
        this.method_37063(this.searchField);
        // Restores the earlier search text when the same instance is set up again.
        if (this.nameFilter != null && !this.nameFilter.isEmpty()) {
            this.searchField.method_1852(this.nameFilter);
        }

        // Skills must be collected before filtering, because updateFilteredAbilities reads the
        // abilities list.
        this.updateAllAbilities();
        this.updateFilteredAbilities();

        // Sent last, with no payload, once the local lists are built.
        OpenSkillLockScreenPacket.sendToServer();
    }

    /**
     * Draws in layers: background, title, widgets, tab icon, list and scroll bar, then the
     * selected skill, both buttons and finally the lock icon.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The title is drawn after the background, which would cover it.
        graphics.method_25302(BACKGROUND, this.guiLeft, this.guiTop, 0, 0, this.imageWidth, this.imageHeight);
        graphics.method_27535(this.field_22793, TITLE, this.guiLeft + 105, this.guiTop + 10,
                Color.WHITE.getRGB());

        super.renderWidgets(graphics, mouseX, mouseY, partialTick);

        ScreenHelper.renderTabIcon(graphics, this, 4, this.guiLeft, this.guiTop, mouseX, mouseY);

        this.renderSkillList(graphics, mouseX, mouseY);
        this.renderScrollBar(graphics, mouseX, mouseY);

        this.renderSelectedSkill(graphics, mouseX, mouseY);
        this.renderLockButton(graphics, mouseX, mouseY);
        this.renderUnlockButton(graphics, mouseX, mouseY);

        this.renderLock(graphics);
    }

    /**
     * Draws the lock icon at guiLeft + 164, guiTop + 139; with no selection or no id it shows the
     * unlocked frame.
     */
    private void renderLock(final class_332 gfx) {
        final int x = this.guiLeft + LOCK_BUTTON_X + 46;
        final int y = this.guiTop + LOCK_BUTTON_Y - 2;

        boolean isLockedIcon = false;
        final class_2960 id = STSkillLockRules.skillId(this.selectedAbility);
        if (id != null)
            isLockedIcon = STSkillLockRules.isSkillLocked(id);

        final int u = 0;
        final int v = isLockedIcon ? 20 : 0;

        final int width = 16;
        final int height = 20;

        // Reads one 16x20 frame from the 16x40 sheet, so v 20 selects the lower, locked frame.
        gfx.method_25290(LOCK, x, y,
                u, v,
                width, height,
                width, 40);
    }

    /**
     * Draws up to VISIBLE_ROWS rows starting at listStartIndex, colouring each name and drawing
     * its bar frame from the skill's lock state.
     */
    private void renderSkillList(class_332 gfx, int mouseX, int mouseY) {
        int x = this.guiLeft + LIST_X;
        int y = this.guiTop + LIST_Y;

        // With 11 filtered skills and listStartIndex 5, this gives min(8, 6) = 6 rows, indices 5
        // to 10; a start past the end gives 0.
        int visibleCount = Math.min(VISIBLE_ROWS,
                Math.max(0, this.filtered.size() - this.listStartIndex));
        int end = this.listStartIndex + visibleCount;

        // First pass fills every visible row with the plain bar, so rows skipped below still show
        // a background.
        for (int i = 0; i < visibleCount; i++) {
            gfx.method_25290(ABILITY_BAR, x, y + i * ROW_HEIGHT,
                    0, 0,
                    LIST_W, ROW_HEIGHT,
                    LIST_W, ROW_HEIGHT * 2);
        }

        int pX = x;
        int pY = y;

        // Second pass draws each row's real bar, name, chains and tooltip.
        for (int i = this.listStartIndex; i < end; i++) {
            ManasSkillInstance instance = this.filtered.get(i);
            ManasSkill manasSkill = instance.getSkill();
            // Skipped rows still advance pY, keeping each row at the same position the click
            // handler uses for that index.
            if (!(manasSkill instanceof TensuraSkill tensuraSkill)) {
                pY += ROW_HEIGHT;
                continue;
            }

            class_2561 name = tensuraSkill.getColoredName();
            if (name == null) {
                pY += ROW_HEIGHT;
                continue;
            }

            String nameText = name.getString();
            // A name with no colour in its style is drawn with 0xFFFFFF.
            class_5251 color = name.method_10866().method_10973();
            if (color == null)
                color = class_5251.method_27717(0xFFFFFF);
            boolean hovered = RenderHelper.mouseOver(mouseX, mouseY, pX, pX + LIST_W, pY, pY + ROW_HEIGHT);

            // Names longer than 14 characters are cut, for example an 18-character name becomes
            // its first 14 characters plus "...", and rebuilt as a literal that keeps the original
            // style.
            if (nameText.length() > 14) {
                nameText = nameText.substring(0, 14) + "...";
                name = class_2561.method_43470(nameText).method_10862(name.method_10866());
            }

            // lock / validity state decides both the bar and the name color
            class_2960 skillId = SkillAPI.getSkillRegistry().getId(manasSkill);
            boolean adminLocked = STSkillLockRules.isSkillAdminLocked(skillId);
            boolean locked = STSkillLockRules.isSkillLocked(skillId);
            // Admin-locked skills always count as valid here, so they never get the invalid
            // colour.
            boolean valid = STSkillLockRules.isSkillValid(skillId) || adminLocked;

            int barU = 0;
            // A locked row keeps the normal bar even when hovered; its hover frame comes from the
            // chains overlay instead.
            int barV = (hovered && !locked) ? ROW_HEIGHT : 0;

            gfx.method_25290(ABILITY_BAR, pX, pY,
                    barU, barV,
                    LIST_W, ROW_HEIGHT,
                    LIST_W, ROW_HEIGHT * 2);

            int nameColor = color.method_27716();

            // Invalid takes priority over locked: an invalid row gets 0xAAAAAA, a valid locked row
            // gets 0x777777, and any other row keeps its own colour.
            if (!valid) {
                nameColor = 0xAAAAAA;
            } else if (locked) {
                nameColor = 0x777777;
            }

            gfx.method_27535(this.field_22793, name, pX + 3, pY + 3, nameColor);
            if (locked) {
                int chainsV = hovered ? ROW_HEIGHT : 0;

                class_2960 chainsTexture = adminLocked
                        ? ADMIN_LOCKED_CHAINS
                        : LOCKED_CHAINS;

                // The chains are drawn 200 units forward so they cover the name text; the pop
                // restores the pose for later rows.
                gfx.method_51448().method_22903(); // push
                gfx.method_51448().method_46416(0, 0, 200); // move forward

                gfx.method_25290(chainsTexture, pX, pY,
                        0, chainsV,
                        LIST_W, ROW_HEIGHT,
                        LIST_W, ROW_HEIGHT * 2);

                gfx.method_51448().method_22909(); // pop
            }

            // The tooltip uses a copy of the full coloured name, so truncated names can still be
            // read in full.
            if (hovered) {
                class_5250 tooltip = class_2561.method_43473();

                tooltip.method_10852(
                        tensuraSkill.getColoredName() != null
                                ? tensuraSkill.getColoredName().method_27661()
                                : class_2561.method_43470("Unknown Skill"));

                this.method_47415(tooltip);
            }

            pY += ROW_HEIGHT;
        }
    }

    /**
     * Used only to draw the button; tryLockSelectedSkill runs its own checks when the button is
     * clicked.
     */
    private boolean canLockSelectedSkill() {
        return STSkillLockRules.canLockSelectedSkill(this.selectedAbility);
    }

    /**
     * Same as the lock case: it affects drawing only, and tryUnlockSelectedSkill runs its own
     * checks.
     */
    private boolean canUnlockSelectedSkill() {
        return STSkillLockRules.canUnlockSelectedSkill(this.selectedAbility, this.existenceData, CONFIG_SKILL_LOCK);
    }

    /**
     * Shows the selected skill's icon and its wrapped, scrollable description; nothing is drawn
     * unless the skill is a TensuraSkill.
     */
    private void renderSelectedSkill(class_332 gfx, int mouseX, int mouseY) {
        if (this.selectedAbility == null)
            return;
        ManasSkill manasSkill = this.selectedAbility.getSkill();
        if (!(manasSkill instanceof TensuraSkill tensuraSkill))
            return;
        // Icon drawn as a whole 26x26 texture at (159, 29).
        class_2960 icon = manasSkill.getSkillIcon();
        if (icon != null)
            gfx.method_25290(icon,
                    this.guiLeft + 159,
                    this.guiTop + 29,
                    0, 0,
                    26, 26,
                    26, 26);
        class_2561 description = tensuraSkill.getSkillDescription();
        if (description == null) {
            description = class_2561.method_43470("No description.");
        }
        List<class_5481> lines = this.field_22793.method_1728(description, DESC_W - 4);
        // At least one line is shown even if the font line height exceeds DESC_H; a line height of
        // 9 would give 64 / 9 = 7 lines.
        int maxLines = Math.max(1, DESC_H / this.field_22793.field_2000);
        int startIdx = Math.clamp(this.textStartIndex, 0, Math.max(0, lines.size() - maxLines));
        int endIdx = Math.min(startIdx + maxLines, lines.size());
        // Writing the clamped value back stops the scroll wheel from building up an index past the
        // end of the text.
        this.textStartIndex = startIdx;
        boolean hoveringDesc = RenderHelper.mouseOver(
                mouseX,
                mouseY,
                this.guiLeft + DESC_X,
                this.guiLeft + DESC_X + DESC_W,
                this.guiTop + DESC_Y,
                this.guiTop + DESC_Y + DESC_H);
        // Hovering the box switches the text to the highlight colour passed here.
        RenderHelper.drawScrollableTextInAreaSetHighlight(gfx,
                this.field_22793, lines, this.guiLeft + DESC_X, this.guiTop + DESC_Y, DESC_W,
                DESC_H, 0, startIdx, endIdx, hoveringDesc,
                0xAAAAAA, 0x0D2F52);
    }

    /**
     * Draws the Lock button: the hovered frame appears only when it is also enabled, and the label
     * colour follows the same state.
     */
    private void renderLockButton(class_332 gfx, int mouseX, int mouseY) {
        int x = this.guiLeft + LOCK_BUTTON_X;
        int y = this.guiTop + LOCK_BUTTON_Y;
        boolean hovered = mouseOverLockButton(mouseX, mouseY);
        boolean enabled = canLockSelectedSkill();
        int v = 164;
        if (enabled && hovered)
            v = 180;
        gfx.method_25290(BACKGROUND, x, y,
                0, v,
                LOCK_BUTTON_W, LOCK_BUTTON_H,
                256, 256);
        String text = "Lock";
        int textColor;
        if (enabled) {
            textColor = hovered ? 0xFFFF00 : 0xFFFFFF;
        } else {
            textColor = 0xAAAAAA;
        }
        int textWidth = this.field_22793.method_1727(text);
        int textHeight = this.field_22793.field_2000;
        // Centres the label: a 20 px wide text gives x + (43 - 20) / 2 = x + 11, and the extra 1
        // px on y moves it down.
        int textX = x + (LOCK_BUTTON_W - textWidth) / 2;
        int textY = y + (LOCK_BUTTON_H - textHeight) / 2;
        gfx.method_25303(this.field_22793, text, textX, textY + 1, textColor);
        // The reason tooltip appears only when the button is disabled; an enabled button shows
        // none.
        if (hovered && !enabled) {
            this.method_47415(STSkillLockTooltips.lockDisabledReason(this.selectedAbility));
        }
    }

    /**
     * Draws the Unlock button the same way as the Lock button, but always shows the requirements
     * tooltip on hover.
     */
    private void renderUnlockButton(class_332 gfx, int mouseX, int mouseY) {
        int x = this.guiLeft + UNLOCK_BUTTON_X;
        int y = this.guiTop + UNLOCK_BUTTON_Y;
        boolean hovered = mouseOverUnlockButton(mouseX, mouseY);
        boolean enabled = canUnlockSelectedSkill();
        int v = 164;
        if (enabled && hovered)
            v = 180;
        gfx.method_25290(BACKGROUND, x, y,
                0, v,
                UNLOCK_BUTTON_W, UNLOCK_BUTTON_H,
                256, 256);
        String text = "Unlock";
        int textColor;
        if (enabled) {
            textColor = hovered ? 0xFF5555 : 0xFFFFFF;
        } else {
            textColor = 0xAAAAAA;
        }
        int textWidth = this.field_22793.method_1727(text);
        int textHeight = this.field_22793.field_2000;
        int textX = x + (UNLOCK_BUTTON_W - textWidth) / 2;
        int textY = y + (UNLOCK_BUTTON_H - textHeight) / 2;
        gfx.method_25303(this.field_22793, text, textX, textY + 1, textColor);
        if (hovered) {
            // The tooltip lines depend on the selected skill, the existence data and the config,
            // and are shown whether or not the button is enabled.
            List<class_2561> tooltip = STSkillLockTooltips.unlockTooltip(this.selectedAbility, this.existenceData, CONFIG_SKILL_LOCK);

            class_5250 combined = class_2561.method_43473().method_27661();

            // Joins the lines into one component with a newline between each pair and none after
            // the last.
            for (int i = 0; i < tooltip.size(); i++) {
                combined.method_10852(tooltip.get(i));
                if (i < tooltip.size() - 1) {
                    combined.method_10852(class_2561.method_43470("\n"));
                }
            }
            this.method_47415(combined);
        }
    }

    /**
     * Hit box for the lock button, using the same rectangle as its drawing.
     */
    private boolean mouseOverLockButton(double mouseX, double mouseY) {
        int x = this.guiLeft + LOCK_BUTTON_X;
        int y = this.guiTop + LOCK_BUTTON_Y;
        return RenderHelper.mouseOver(mouseX, mouseY,
                x, x + LOCK_BUTTON_W,
                y, y + LOCK_BUTTON_H);
    }

    private boolean mouseOverUnlockButton(double mouseX, double mouseY) {
        int x = this.guiLeft + UNLOCK_BUTTON_X;
        int y = this.guiTop + UNLOCK_BUTTON_Y;
        return RenderHelper.mouseOver(mouseX, mouseY,
                x, x + UNLOCK_BUTTON_W,
                y, y + UNLOCK_BUTTON_H);
    }

    /**
     * Client-side checks in a fixed order (temporary, invalid, already locked, no free slot); the
     * first one that fails plays a sound, shows its message to the player and stops the lock.
     */
    private void tryLockSelectedSkill() {
        if (this.selectedAbility == null)
            return;
        class_2960 id = STSkillLockRules.skillId(this.selectedAbility);
        if (id == null)
            return;
        // Each failure uses the same sound at a different pitch: 0.8 for temporary or invalid, 1.2
        // for already locked, 0.5 for no slots.
        if (this.selectedAbility.isTemporarySkill()) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 0.8F);
            this.player.method_7353(class_2561.method_43471("stextras.skill_lock.cannot_lock.temporary"), true);
            return;
        }
        if (!STSkillLockRules.isSkillValid(id)) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 0.8F);
            this.player.method_7353(class_2561.method_43471("stextras.skill_lock.invalid_skill"), true);
            return;
        }
        if (STSkillLockRules.isSkillLocked(id)) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 1.2F);
            this.player.method_7353(class_2561.method_43471("stextras.skill_lock.already_locked"), true);
            return;
        }
        if (!STSkillLockRules.canLockSkill()) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 0.5F);
            this.player.method_7353(class_2561.method_43471("stextras.skill_lock.no_slots"), true);
            return;
        }
        // The lock sound plays as soon as the packet is sent, without waiting for any reply.
        SkillLockPacket.sendToServer(id);
        this.player.method_5783(STExtrasSoundEvents.SKILLLOCK_LOCK.get(), 1.0F, 1.0F);
    }

    /**
     * Unlock checks in order: must be locked, must not be admin-locked, must be valid, then enough
     * EP, soul grade and magicule; the first failure decides which message appears.
     */
    private void tryUnlockSelectedSkill() {
        if (this.selectedAbility == null)
            return;
        class_2960 id = STSkillLockRules.skillId(this.selectedAbility);
        if (id == null)
            return;
        if (!STSkillLockRules.isSkillLocked(id)) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 1.2F);
            this.player.method_7353(class_2561.method_43471("stextras.skill_lock.not_locked"), true);
            return;
        }
        if (STSkillLockRules.isSkillAdminLocked(id)) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 1.2F);
            this.player.method_7353(class_2561.method_43471("stextras.skill_lock.admin.deny_unlock"), true);
            return;
        }
        if (!STSkillLockRules.isSkillValid(id)) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 1.2F);
            this.player.method_7353(class_2561.method_43471("stextras.skill_lock.invalid_skill"), true);
            return;
        }
        // The EP and soul grade limits come straight from the config, while the magicule cost is
        // worked out by STSkillLockRules from the same config.
        double requiredEP = CONFIG_SKILL_LOCK.getNeededEPToUnlockSkill;
        int requiredSoulGrade = CONFIG_SKILL_LOCK.getSoulGradeCostToUnlockSkill;
        double requiredMagicule = STSkillLockRules.requiredMagicule(CONFIG_SKILL_LOCK);
        if (this.existenceData.getEP() < requiredEP) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 1.2F);
            // The threshold is cast to long for display, so 1500.9 is shown as 1500.
            this.player.method_7353(class_2561.method_43469("stextras.skill_lock.not_enough_ep", TextUtil.formatNumber((long) requiredEP)), true);
            return;
        }
        if (STExtarsStorage.Player.getSoulGrade() < requiredSoulGrade) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 1.2F);
            this.player.method_7353(class_2561.method_43469("stextras.skill_lock.not_enough_soul_grade", requiredSoulGrade), true);
            return;
        }
        if (this.existenceData.getMagicule() < requiredMagicule) {
            this.player.method_5783(class_3417.field_15075, 1.0F, 1.2F);
            this.player.method_7353(class_2561.method_43469("stextras.skill_lock.not_enough_magicule", TextUtil.formatNumber((long) requiredMagicule)), true);
            return;
        }
        SkillUnlockPacket.sendToServer(id);
        this.player.method_5783(STExtrasSoundEvents.SKILLLOCK_UNLOCK.get(), 1.0F, 1.0F);
    }

    /**
     * Click routing in priority order: search focus, scroll bar, the two buttons, then list rows,
     * then the superclass.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (searchField != null) {
            int pX = searchField.method_46426();
            int pY = searchField.method_46427();
            int sfW = searchField.method_25368();
            int sfH = searchField.method_25364();
            // A click anywhere outside the search box takes focus away from it, even if the click
            // is then handled below.
            if (!RenderHelper.mouseOver(mouseX, mouseY, pX, pX + sfW, pY, pY + sfH)) {
                searchField.method_25365(false);
            }
        }
        // Checked before the buttons so that a click on the scroll bar is never taken as a row
        // click.
        if (this.clickedScrollBar(mouseX, mouseY))
            return true;
        // Only button 0 activates lock or unlock; other buttons fall through to the row checks.
        if (mouseOverLockButton(mouseX, mouseY) && button == 0) {
            this.tryLockSelectedSkill();
            return true;
        }
        if (mouseOverUnlockButton(mouseX, mouseY) && button == 0) {
            this.tryUnlockSelectedSkill();
            return true;
        }
        int pX = this.guiLeft + LIST_X;
        int pY = this.guiTop + LIST_Y;
        final int visibleCount = Math.min(VISIBLE_ROWS,
                Math.max(0, this.filtered.size() - this.listStartIndex));
        final int end = this.listStartIndex + visibleCount;

        // Rebuilds the same row rectangles as renderSkillList, so row n on screen maps to filtered
        // index listStartIndex + n; any mouse button selects a row.
        for (int i = this.listStartIndex; i < end; i++) {
            if (RenderHelper.mouseOver(mouseX, mouseY,
                    pX, pX + LIST_W,
                    pY, pY + ROW_HEIGHT)) {
                // A new selection starts its description at the first line.
                this.selectedAbility = this.filtered.get(i);
                this.textStartIndex = 0;
                ScreenHelper.clicked();
                return true;
            }
            pY += ROW_HEIGHT;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.draggedScrollBar(mouseY))
            return true;
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double deltaX, double deltaY) {
        if (RenderHelper.mouseOver(mouseX, mouseY,
                this.guiLeft + LIST_X,
                this.guiLeft + LIST_X + LIST_W,
                this.guiTop + LIST_Y,
                this.guiTop + LIST_Y + LIST_H)) {
            this.scrolledScrollBar(deltaY);
            return true;
        }
        // One notch up (deltaY 1) moves back one line; the int cast truncates toward zero, so a
        // delta of 0.5 does not move the text.
        if (RenderHelper.mouseOver(mouseX, mouseY,
                this.guiLeft + DESC_X,
                this.guiLeft + DESC_X + DESC_W,
                this.guiTop + DESC_Y,
                this.guiTop + DESC_Y + DESC_H)) {
            // upper bound is clamped when the description is rendered
            this.textStartIndex = Math.max(this.textStartIndex + (int) -deltaY, 0);
            return true;
        }
        return super.method_25401(mouseX, mouseY, deltaX, deltaY);
    }

    /**
     * Replaces the full list from the player's current skills; call it before
     * updateFilteredAbilities.
     */
    protected void updateAllAbilities() {
        this.abilities.clear();
        this.abilities.addAll(STSkillLockFilters.collectAvailableAbilities(this.player));
    }

    /**
     * Rebuilds the visible list from the full list using nameFilter.
     */
    protected void updateFilteredAbilities() {
        this.filtered.clear();
        this.filtered.addAll(STSkillLockFilters.filterAndSort(this.abilities, this.nameFilter, this.player));
        // Runs after the list is replaced, so the scroll bar update sees the new size returned by
        // getScrollBarListSize.
        this.scrolledScrollBar(0);
    }

    /**
     * guiLeft + 98, just right of the list.
     */
    @Override
    public int getScrollBarX() {
        return this.guiLeft + SCROLL_X;
    }

    @Override
    public int getScrollBarY() {
        return this.guiTop + SCROLL_Y;
    }

    /**
     * 104 px, the height of eight rows.
     */
    @Override
    public int getScrollBarTotalSpace() {
        return SCROLL_H;
    }

    /**
     * Returns the filtered count, so the scroll bar's range follows the current search.
     */
    @Override
    public int getScrollBarListSize() {
        return this.filtered.size();
    }

    /**
     * Eight rows are shown at once, matching VISIBLE_ROWS in drawing and clicking.
     */
    @Override
    public int getScrollBarRenderCount() {
        return VISIBLE_ROWS;
    }

    @Override
    public float getScrollOffset() {
        return this.scrollOffset;
    }

    @Override
    public boolean isScrolling() {
        return this.scrolling;
    }

    /**
     * Written by the scroll bar logic and the search responder; both renderSkillList and the click
     * handler start from this index.
     */
    @Override
    public void setListStartIndex(int i) {
        this.listStartIndex = i;
    }

    @Override
    public void setScrolling(boolean value) {
        this.scrolling = value;
    }

    @Override
    public void setScrollOffset(float value) {
        this.scrollOffset = value;
    }
}
