/*
 * Lists the entity ids that the menu provides, filters them by the search text, and lets the
 * player pick one and send that pick to the server. method_25426 copies the menu's entities into
 * filtered and wires up the search box, whose responder rebuilds filtered and resets scrolling. A
 * row click sets selectedEntity and caches its type and description from ImitatorSkill.CONFIG; the
 * background pass then draws the model, the sidebar sections and the apply button for it. The
 * apply click sends the entity's index in the menu's full list through field_1761.method_2900
 * together with the menu's field_7763.
 */
package org.dorlanor.stextras.client.screen;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.util.client.RenderHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.dorlanor.stextras.ability.skill.unique.ImitatorSkill;
import org.dorlanor.stextras.menu.ImitatorMenu;

/**
 * Main skill screen with:
 * - Scrollable entity list
 * - Search
 * - Entity model render
 * - Type section (from config)
 * - Uniques list
 * - Description section (from config)
 * - Entity apply button
 */
public class ImitatorScreen extends class_465<ImitatorMenu> {

    // ===== Textures =====
    private static final class_2960 BACKGROUND =
            class_2960.method_60655("stextras", "textures/gui/skill_imitator/skill_imitator.png");

    private static final class_2960 SKILL_BAR =
            class_2960.method_60655("tensura", "textures/gui/ability_button.png");

    private static final class_2960 SCROLL_BAR =
            class_2960.method_60655("tensura", "textures/gui/scroll_bar.png");

    // ===== Scrolling state =====
    private float scrollOffset;
    /**
     * True only while a press that started on the scroll track is being dragged; each click that
     * reaches the list check clears it first.
     */
    private boolean scrolling;
    /**
     * Index in filtered of the first visible row; scrollOffset (0 to 1) holds the bar position and
     * is kept roughly in step with it.
     */
    private int listStartIndex;
    private static final int SCROLL_ENTRIES_PER_PAGE = 7;

    /**
     * Indices here differ from those in the menu list once a filter is set, which is why the apply
     * click looks the id up again in the full list.
     */
    private List<class_2960> filtered = new ArrayList<>();

    /**
     * Stays null until a row is clicked; every sidebar section and the apply button are drawn only
     * when it is set.
     */
    private class_2960 selectedEntity = null;

    private class_342 searchField;
    private String nameFilter = "";

    // ===== Config cache per selected entity =====
    private String cachedType = "";
    /**
     * Both caches are filled by loadConfigDataForEntity on each row click, so rendering does not
     * parse the config every frame.
     */
    private String cachedDescription = "";

    public ImitatorScreen(ImitatorMenu menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
        // Sets field_2792 and field_2779 to 233 by 140, which the background pass centres in the
        // window.
        this.field_2792 = 233;
        this.field_2779 = 140;
    }

    // ==================================================
    // Initialization
    // ==================================================

    @Override
    protected void method_25426() {
        super.method_25426();
        scrollOffset = 0f;
        listStartIndex = 0;
        // Each run starts from the full menu list at the top.
        filtered = new ArrayList<>(this.field_2797.getEntities());

        searchField = new class_342(
                this.field_22793,
                this.field_2776 + 19,
                this.field_2800 + 27,
                79, 9,
                class_2561.method_43473()
        );
        searchField.method_1858(false);
        // Runs on every text change; the filter is lowercased to match the lowercased names, and
        // scrolling goes back to the top because the old start index could lie past the end of the
        // new list.
        searchField.method_1863(s -> {
            nameFilter = s.toLowerCase();
            scrollOffset = 0f;
            listStartIndex = 0;
            updateFiltered();
        });
        this.method_37063(searchField);
    }

    /**
     * A blank filter shows every entity. Otherwise an id matches if the looked-up type's lowercase
     * name or the full id text contains the filter, e.g. "minecraft:" matches every id in that
     * namespace through the id text.
     */
    private void updateFiltered() {
        if (nameFilter.isBlank()) {
            filtered = new ArrayList<>(this.field_2797.getEntities());
        } else {
            filtered = this.field_2797.getEntities().stream().filter(rl -> {
                class_1299<?> type = class_7923.field_41177.method_10223(rl);
                if (type != null) {
                    String name = type.method_5897().getString().toLowerCase();
                    if (name.contains(nameFilter)) return true;
                }
                return rl.toString().toLowerCase().contains(nameFilter);
            }).collect(Collectors.toList());
        }
    }

    // ==================================================
    // Rendering
    // ==================================================

    /**
     * Main render entry
     */
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // method_2380 comes last, so what it draws sits over the background and the super pass.
        this.method_25420(guiGraphics, mouseX, mouseY, partialTick);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        this.method_2380(guiGraphics, mouseX, mouseY);
    }

    /**
     * Draw labels
     */
    public void method_2388(class_332 graphics, int pMouseX, int pMouseY) {
        RenderHelper.drawCenteredText(graphics, this.field_22793, this.field_22785, 56, this.field_25268, 0xFFFFFF, false);
    }

    /**
     * Draw background, entity list, and sidebar sections
     */
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Centres the panel with integer division, e.g. a window 427 wide gives x = (427 - 233) /
        // 2 = 97.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Main background
        guiGraphics.method_25302(BACKGROUND, x, y, 0, 0, this.field_2792, this.field_2779);

        // Scroll bar
        int scrollPixels = (int)(78f * scrollOffset);
        // The thumb moves up to 78 pixels down the track as scrollOffset goes from 0 to 1, e.g.
        // 0.5 gives 39. It uses the texture row at v 13 when the list is long enough to scroll.
        guiGraphics.method_25290(
                SCROLL_BAR,
                this.field_2776 + 98,
                this.field_2800 + 43 + scrollPixels,
                0f,
                this.isScrollBarActive() ? 13f : 0f,
                10, 13, 10, 26
        );

        // The end is exclusive and clamped to the list size, e.g. a start of 5 with 9 entries
        // gives min(12, 9) = 9.
        int lastVisible = Math.min(listStartIndex + SCROLL_ENTRIES_PER_PAGE, filtered.size());

        renderButtons(guiGraphics, mouseX, mouseY, lastVisible);

        if (selectedEntity != null) {
            renderEntityModel(guiGraphics, mouseX, mouseY);
            renderImitatorButton(guiGraphics, mouseX, mouseY);
            renderSectionType(guiGraphics);
            renderSectionUniques(guiGraphics);
            renderSectionDescription(guiGraphics);
        }
    }

    // ==================================================
    // Entity list rendering
    // ==================================================

    private void renderButtons(class_332 graphics, int mouseX, int mouseY, int lastVisible) {
        // Rows are 13 pixels apart, starting 43 below the panel top; hovering switches to the
        // lower half (v 13) of the 89 by 26 button texture.
        for (int i = listStartIndex; i < lastVisible && i < filtered.size(); i++) {
            int x = this.field_2776 + 6;
            int y = this.field_2800 + 43 + (i - listStartIndex) * 13;

            boolean hovering = mouseX >= x && mouseY >= y &&
                    mouseX < x + 89 && mouseY < y + 13;

            int offset = hovering ? 13 : 0;
            graphics.method_25290(SKILL_BAR, x, y, 0f, offset, 89, 13, 89, 26);

            class_2960 rl = filtered.get(i);
            // Applies class_124.field_1068 to the copied name; the colour passed below is read
            // back from that style, with 0xFFFFFF when the style has none.
            class_5250 name = getEntityName(rl)
                    .method_27692(class_124.field_1068);

            RenderHelper.drawShortenedTextWithTooltip(
                    graphics,
                    this.field_22793,
                    name,
                    name,
                    x, y, 3, 3, 88, 13,
                    mouseX, mouseY,
                    name.method_10866().method_10973() != null ?
                            name.method_10866().method_10973().method_27716() : 0xFFFFFF,
                    true,
                    this
            );
        }
    }

    // ==================================================
    // Entity model
    // ==================================================

    private void renderEntityModel(class_332 graphics, int mouseX, int mouseY) {
        // Builds a new entity from the type in the client world on every draw. A result that is
        // not a class_1309, or any exception, is skipped silently and leaves the area empty.
        class_1299<?> type = class_7923.field_41177.method_10223(selectedEntity);
        if (type == null || this.field_22787.field_1687 == null) return;

        try {
            if (type.method_5883(this.field_22787.field_1687) instanceof class_1309 entity) {
                int bx = field_2776 + 138;
                int by = field_2800 + 116;

                // Get entity dimensions
                float refWidth = 0.6f;
                float refHeight = 1.95f;

                float width = entity.method_17681();
                float height = entity.method_17682();

                float size = Math.max(width, height);
                float refSize = Math.max(refWidth, refHeight);

                // Scales against a 0.6 by 1.95 reference, e.g. an entity 1.4 wide and 2.7 tall
                // gives 32 * 1.95 / 2.7 ≈ 23.1. A size of zero gives infinity, which the clamp
                // turns into 48.
                float scale = 32f * (refSize / size);
                scale = class_3532.method_15363(scale, 12f, 48f);

                // The model box is 100 by 100 around bx and by, running from 90 above to 10 below.
                int boxX1 = bx - 50;
                int boxY1 = by - 90;
                int boxX2 = bx + 50;
                int boxY2 = by + 10;

                class_490.method_2486(
                        graphics,
                        boxX1, boxY1, boxX2, boxY2,
                        (int) scale,
                        0.0625f,
                        mouseX, mouseY,
                        entity
                );
            }
        } catch (Exception ignored) {}
    }

    // ==================================================
    // Sidebar sections
    // ==================================================

    private void renderSectionType(class_332 graphics) {
        // The header takes an 8-pixel strip, and cachedType goes in the remaining height - 10 = 16
        // pixels under it.
        int x1 = field_2776 + 164;
        int y1 = field_2800 + 19;
        float width = 64f;
        float height = 26f;

        RenderHelper.drawScaledTextInArea(
                graphics, this.field_22793,
                class_2561.method_43471("stextras.skill_imitator.header.type"),
                x1, y1, width, 8f,
                new Color(0xE0E0E0), 0.20f
        );

        RenderHelper.drawScaledTextInArea(
                graphics,
                this.field_22793,
                class_2561.method_43470(cachedType),
                x1, y1 + 10,
                width, height - 10f,
                new Color(0xD0B060), 1.0f
        );
    }

    private void renderSectionUniques(class_332 graphics) {
        int x1 = field_2776 + 164;
        int y1 = field_2800 + 48;
        float width = 64f;
        float height = 27f;

        RenderHelper.drawScaledTextInArea(
                graphics, this.field_22793,
                class_2561.method_43471("stextras.skill_imitator.header.uniques"),
                x1, y1, width, 8f,
                new Color(0xE0E0E0), 0.20f
        );

        // Each skill takes a 9-pixel line starting 10 below the header, and the loop stops once no
        // height remains. With a height of 27, lines at y1+10 and y1+19 are drawn, and the third
        // (remaining -1) ends the loop.
        List<class_2960> skillIds = ImitatorSkill.getSkillsForEntity(selectedEntity);
        float lineY = y1 + 10f;

        if (!skillIds.isEmpty()) {
            for (class_2960 sId : skillIds) {
                float remaining = (y1 + height) - lineY;
                if (remaining <= 0f) break;

                ManasSkill skill = SkillAPI.getSkillRegistry().get(sId);
                // Ids missing from the skill registry are skipped without using up a line.
                if (skill == null) continue;

                class_2561 name = class_2561.method_43470(
                        titleCase(skill.getName().getString())
                );

                RenderHelper.drawScaledTextInArea(
                        graphics, this.field_22793,
                        name, x1, lineY,
                        width, 8f,
                        new Color(0xFF810D), 0.30f
                );
                lineY += 9f;
            }
        } else {
            RenderHelper.drawScaledTextInArea(
                    graphics, this.field_22793,
                    class_2561.method_43471("stextras.skill_imitator.uniques.none"),
                    x1, lineY, width, height - 10f,
                    new Color(0xFF810D), 1.0f
            );
        }
    }

    private void renderSectionDescription(class_332 graphics) {
        int x1 = field_2776 + 164;
        int y1 = field_2800 + 78;
        float width = 64f;
        float height = 56f;

        RenderHelper.drawScaledTextInArea(
                graphics, this.field_22793,
                class_2561.method_43471("stextras.skill_imitator.header.description"),
                x1, y1, width, 8f,
                new Color(0xE0E0E0), 0.20f
        );

        // An empty cache, from no matching entry or a blank description, shows the fallback text.
        String desc = cachedDescription.isEmpty() ? "No Description" : cachedDescription;
        RenderHelper.drawScaledTextInArea(
                graphics, this.field_22793,
                class_2561.method_43470(desc),
                x1, y1 + 10, width, height - 10f,
                new Color(0xB0B0B0), 1.0f
        );
    }

    // ==================================================
    // Imitator apply button
    // ==================================================

    private void renderImitatorButton(class_332 graphics, int mouseX, int mouseY) {
        // This 43 by 11 rectangle matches the click check in method_25402, so the two must change
        // together. Hovering picks the row at v 151 of the background texture instead of 140.
        int x = field_2776 + 116;
        int y = field_2800 + 123;

        int width = 43;
        int height = 11;

        boolean hovering = mouseX >= x && mouseY >= y &&
                mouseX < x + width && mouseY < y + height;

        int textureV = hovering ? 151 : 140;
        graphics.method_25302(BACKGROUND, x, y, 0, textureV, width, height);

        class_2561 text = class_2561.method_43471("stextras.skill_imitator.entity_apply");
        int textWidth = this.field_22793.method_27525(text);

        // Integer centring, e.g. a text width of 30 gives textX = x + 21 - 15 = x + 6.
        int textX = x + (width / 2) - (textWidth / 2);
        int textY = y + (height / 2) - (this.field_22793.field_2000 / 2) + 1;

        int color = hovering ? 0xFFFFD070 : 0xFFE0E0E0;

        graphics.method_51439(this.field_22793, text, textX, textY, color, false);
    }

    // ==================================================
    // Config + utils
    // ==================================================

    private void loadConfigDataForEntity(class_2960 entityId) {
        // Entries have the form id|type|description, and the first matching entry wins; with no
        // match, the type stays "Unknown" and the description stays empty.
        cachedType = "Unknown";
        cachedDescription = "";

        for (String entry : ImitatorSkill.CONFIG.entries) {
            // Java's split drops trailing empty pieces, so an entry with an empty description has
            // fewer than three parts and is skipped.
            String[] parts = entry.split("\\|");
            if (parts.length < 3) continue;

            class_2960 id = class_2960.method_12829(parts[0].trim());
            if (id == null) continue;

            if (id.equals(entityId)) {
                cachedType = parts[1].trim();
                cachedDescription = parts[2].trim();
                break;
            }
        }
    }

    /**
     * Uppercases the first letter of each space-separated word and leaves the rest unchanged.
     * Empty pieces still get their separator, so "fire  breath" becomes "Fire  Breath".
     */
    private static String titleCase(String s) {
        if (s.isEmpty()) return s;

        String[] parts = s.split(" ");
        StringBuilder b = new StringBuilder();

        for (int i = 0; i < parts.length; i++) {
            String p = parts[i];
            if (!p.isEmpty()) {
                b.append(Character.toUpperCase(p.charAt(0)))
                        .append(p.substring(1));
            }
            if (i < parts.length - 1) b.append(' ');
        }

        return b.toString();
    }

    // ==================================================
    // Input
    // ==================================================

    /**
     * Handle clicks
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The apply button is checked before the list rows, so a press there never selects a row.
        int ax = field_2776 + 116;
        int ay = field_2800 + 123;

        if (mouseX >= ax && mouseY >= ay &&
                mouseX < ax + 43 && mouseY < ay + 11 &&
                selectedEntity != null) {

            int id = this.field_2797.getEntities().indexOf(selectedEntity);
            // Nothing is sent if the entity is no longer in the menu list or field_1761 is null;
            // the click then falls through to the checks below.
            if (id != -1 && this.field_22787.field_1761 != null) {

                this.field_22787.method_1483().method_4873(
                        class_1109.method_47978(class_3417.field_15015, 1.0f)
                );

                this.field_22787.field_1761.method_2900(
                        this.field_2797.field_7763,
                        id
                );
                return true;
            }
        }

        this.scrolling = false;
        int last = Math.min(listStartIndex + SCROLL_ENTRIES_PER_PAGE, filtered.size());

        for (int i = listStartIndex; i < last; i++) {
            int x = field_2776 + 6;
            int y = field_2800 + 43 + (i - listStartIndex) * 13;

            if (mouseX >= x && mouseY >= y &&
                    mouseX < x + 89 && mouseY < y + 13) {

                this.field_22787.method_1483().method_4873(
                        class_1109.method_47978(class_3417.field_15015, 1.0f)
                );

                // The selection lives on only in the fields, so a later search that hides this row
                // leaves it selected.
                selectedEntity = filtered.get(i);
                loadConfigDataForEntity(selectedEntity);
                return true;
            }
        }

        // The scroll track is 11 wide and 92 tall, starting 43 below the top. A press there only
        // starts a drag, and method_25403 sets the position.
        if (mouseX >= field_2776 + 98 && mouseX < field_2776 + 109 &&
                mouseY >= field_2800 + 43 && mouseY < field_2800 + 135) {
            this.scrolling = true;
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /** Handle dragging */
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (this.scrolling && isScrollBarActive()) {
            int top = field_2800 + 43;
            int bottom = top + 91;

            // Keeps the 13-pixel thumb centred on the cursor across a 91-pixel track, a usable
            // span of 78; e.g. my = top + 45.5 gives (45.5 - 6.5) / 78 = 0.5.
            this.scrollOffset = (float)((my - top - 6.5) / (bottom - top - 13.0));
            this.scrollOffset = class_3532.method_15363(this.scrollOffset, 0f, 1f);
            // Rounds to the nearest row, e.g. an offset of 0.5 with 10 entries (3 offscreen) gives
            // (int)(1.5 + 0.5) = 2.
            this.listStartIndex = (int)(this.scrollOffset * getOffscreenRows() + 0.5);
            return true;
        }
        return super.method_25403(mx, my, button, dx, dy);
    }

    /** Handle scrolling */
    public boolean method_25401(double mx, double my, double deltaX, double deltaY) {
        if (this.isScrollBarActive()) {
            int rows = this.getOffscreenRows();
            // rows is at least 1 here because the bar is active. With 10 entries, rows is 3, so a
            // deltaY of 1 moves scrollOffset up by 1/3 and listStartIndex back by one row, clamped
            // to 0..3.
            float rowDelta = (float) deltaY / rows;

            this.scrollOffset = class_3532.method_15363(
                    this.scrollOffset - rowDelta, 0.0F, 1.0F
            );

            this.listStartIndex = Math.max(
                    0,
                    Math.min(this.listStartIndex - (int)deltaY, this.filtered.size() - SCROLL_ENTRIES_PER_PAGE)
            );
            return true;
        }

        return super.method_25401(mx, my, deltaX, deltaY);
    }

    /** Handle key presses */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape still closes the screen. Other keys stay with the focused search box, so the
        // inventory key types its letter instead of closing the screen.
        if (keyCode == 256) return super.method_25404(keyCode, scanCode, modifiers);
        // A key the search box does not handle still stops here when searchField.method_20315() is
        // true; only otherwise does the base handler get it.
        return searchField.method_25404(keyCode, scanCode, modifiers) || searchField.method_20315()
                || super.method_25404(keyCode, scanCode, modifiers);
    }

    // ==================================================
    // Helpers
    // ==================================================

    private class_5250 getEntityName(class_2960 rl) {
        class_1299<?> type = class_7923.field_41177.method_10223(rl);
        // Unknown ids show their raw id text. For known types the name is copied, so styling it
        // leaves the entity type's own name as it is.
        return type != null ? type.method_5897().method_27661() : class_2561.method_43470(rl.toString());
    }

    /**
     * Needs more than 7 entries; with 7 or fewer, drag and wheel input pass through to the base
     * class.
     */
    private boolean isScrollBarActive() {
        return this.filtered.size() > SCROLL_ENTRIES_PER_PAGE;
    }

    /**
     * The number of rows that can be scrolled past; it is only used while the bar is active, since
     * it is zero or negative otherwise.
     */
    private int getOffscreenRows() {
        return this.filtered.size() - SCROLL_ENTRIES_PER_PAGE;
    }
}
