/*
 * Builds a prestige menu screen with five quest category rows on the left, a three-row quest list
 * with a scrollbar beneath them, and a right-hand panel. Outside the RACE tab, that panel shows
 * five requirement rows with red or green markers and the prestige progress bar. On the RACE tab,
 * it shows a six-row race list with its own scrollbar and a race progress bar. selectedTab is the
 * shared state that drives what is drawn: clicking a category row changes it, rebuilds questIds,
 * resets the quest scroll and, on entering RACE, rebuilds raceIds. Quest and race data are read
 * from STExtarsStorage's client-side views on each render, and the daily and weekly countdowns are
 * refetched at most once per second.
 */
package org.dorlanor.stextras.client.screen;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.tensura.client.screen.templates.IScrollBar;
import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.dorlanor.stextras.client.screen.prestige.STPrestigeProgress;
import org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter;
import org.dorlanor.stextras.net.C2S.OpenPrestigeScreenPacket;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.jetbrains.annotations.Nullable;

/**
 * The screen is itself the IScrollBar for the quest list, while the race list goes through the
 * separate raceBar instance, so each list keeps its own start index, knob offset and drag flag.
 */
public class STPrestigeScreens extends SimpleScreen implements IScrollBar {

    // --------------------------------------------------------------------------------
    // Basically this class controls what is seen in our prestige screen
    // --------------------------------------------------------------------------------
    protected ITensuraPlayer tensuraPlayerData;
    /**
     * raceData and existenceData, like tensuraPlayerData, are fetched once in the constructor and
     * reused by every render call.
     */
    protected Races raceData;
    protected IExistence existenceData;

    /**
     * Static, so it is shared by all instances; each progress-bar render overwrites it with the
     * current bar's percent just before its tooltip reads it.
     */
    private static int PROGRESS_IN_PERCENT = 0;
    // Value to change the offset x position of the needed text to match the green/red markers # NOTE0 (set to -9) if needed
    private final int NeededTextOffsetX = -9;
    // Value to change the offset y position of the needed text to match the green/red markers # NOTE1 (set to -2) if needed
    private final int NeededTextOffsetY = -2;


    public static final class_2561 TITLE = class_2561.method_43471("stextras.prestige_menu");
    public static final class_2960 BACKGROUND = class_2960.method_60655("stextras", "textures/gui/prestige_screen/st_prestige_gui.png");
    public static final class_2960 RACE_PRES_ASSET = class_2960.method_60655("stextras", "textures/gui/prestige_screen/race_prestige/race_prestige_section.png");
    public static final class_2960 RACE_PRESS_BAR = class_2960.method_60655("stextras", "textures/gui/prestige_screen/race_prestige/race_prestige_bar.png");

    /**
     * Declaration order matches tabFromIndex, which maps category rows 0 to 4, top to bottom, onto
     * these constants.
     */
    private enum QuestTab { DAILY, WEEKLY, REPEATABLE, REQUIRED, RACE }
    /**
     * Decides which quest category fills questIds and whether the right panel shows requirements
     * or the race list.
     */
    private QuestTab selectedTab = QuestTab.DAILY;

    /**
     * Ids of the current tab's quests, sorted by namespace and then path; row r of the view shows
     * index questListStartIndex + r.
     */
    private final List<class_2960> questIds = new java.util.ArrayList<>();
    /**
     * Set when a quest row is clicked, and set back to null by rebuildQuestListForTab when the id
     * is no longer in the list.
     */
    private class_2960 selectedQuest;

    private int questListStartIndex = 0;          // first visible row
    private float questScrollOffset = 0.0f;       // 0..1 bar knob
    private boolean questScrolling = false;       // bar drag state

    private static final int QUEST_ROWS_VISIBLE = 3;
    private static final int QUEST_ROW_H = 13;
    private static final int QUEST_VIEW_X = 6;
    private static final int QUEST_VIEW_Y = 118;
    /**
     * With the constants above, the quest viewport spans x 6 to 95 and y 118 to 157 relative to
     * guiLeft and guiTop.
     */
    private static final int QUEST_VIEW_W = 89;
    // Clamp for 3 visible rows * 13px = 39px tall
    private static final int SBAR_X = 98;
    private static final int SBAR_Y = 119;
    /**
     * 3 * 13 = 39 pixels, so the track is as tall as the quest viewport.
     */
    private static final int SBAR_TRACK_H = QUEST_ROWS_VISIBLE * QUEST_ROW_H;

    /**
     * -1 only until the first refresh; render clamps negatives to 0 before formatting.
     */
    private long stxDailyLeftSec = -1, stxWeeklyLeftSec = -1;
    /**
     * Starting at 0 makes the first stxUpdateCountdownOncePerSecond call fetch at once, because
     * the current milliseconds minus 0 is far above 1000.
     */
    private long stxLastTimerMs = 0L;
    private static final int DAILY_INDEX = 0;   // left-most category
    private static final int WEEKLY_INDEX = 1;  // second from left


    /**
     * All known race ids, sorted by raceNamespaceOrder, then namespace, then path;
     * raceListStartIndex is clamped against its size.
     */
    private final List<class_2960> raceIds = new java.util.ArrayList<>();
    private static final int RACE_ROW_H = 13;
    private static final int RACE_ROWS_VISIBLE = 6;
    private static final int RACE_VIEW_X = 123;
    private static final int RACE_VIEW_Y = 52;
    private static final int RACE_VIEW_W = 84;
    // Clamp for 6 visible rows * 13px = 78px tall
    private static final int RACE_SBAR_X = 210;
    private static final int RACE_SBAR_Y = 53;
    /**
     * 6 * 13 = 78 pixels, matching the race viewport height used by inRaceViewport.
     */
    private static final int RACE_SBAR_TRACK_H = RACE_ROWS_VISIBLE * RACE_ROW_H;
    /**
     * The race start index, knob offset and drag flag mirror the three quest scroll fields, but
     * they are read and written only through raceBar and the race helpers.
     */
    private int raceListStartIndex = 0;
    private float raceScrollOffset = 0.0f;
    private boolean raceScrolling = false;

    /**
     * The window size passed to super is 256 by 163.
     */
    public STPrestigeScreens() {
        super(TITLE, 256, 163);
        this.shouldRenderWidgets = true;
        // The player-bound storages are captured here rather than per frame, so the render methods
        // use the same references for the screen's lifetime.
        tensuraPlayerData = TensuraStorages.getPlayerDataFrom(player);
        existenceData = TensuraStorages.getExistenceFrom(player);
        raceData = RaceAPI.getRaceFrom(player);
    }

    @Override // * This sets up the buttons and everything
    protected void method_25426() {
        super.method_25426();
        List<SimpleButton> tabs = ScreenHelper.getMenuTabs(-5, guiLeft, guiTop);
        // The return button sits 5,28 from the window corner, 18 by 10; its action hands
        // ScreenHelper.clicked a sound and a callback that calls ScreenHelper.openScreen(4).
        SimpleButton returnButton = new SimpleButton(guiLeft + 5, guiTop + 28, 18, 10, null, null, class_2561.method_43471("tooltip.tensura.return"), self -> ScreenHelper.clicked(class_3417.field_15015, () -> ScreenHelper.openScreen(4)));
        tabs.forEach((tab) -> {
            this.method_37063(tab);
        });
        this.method_37063(returnButton);
        // The lists below are built straight away from the current client storage; afterwards
        // questIds is rebuilt only on a tab change, while raceIds is also rebuilt during render
        // whenever it is empty.
        OpenPrestigeScreenPacket.sendToServer();
        rebuildQuestListForTab();
        rebuildRaceList();
    }

    // * This sets up the gui text (title, needed text, needed text colors) + (prestige & race progress percent and hovers)
    // * + (category text name and timer) + (quest category labels + name + progressbar + hover for name) + (race prestages)
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // * Main GUI background
        graphics.method_25302(BACKGROUND, guiLeft, guiTop, 0, 0, imageWidth, imageHeight);
        // title
        graphics.method_27535(this.field_22793, TITLE, guiLeft + 105, guiTop + 10, 0xFFFFFF);

        // renderRacePrestige returns at once unless the RACE tab is selected, so calling it
        // unconditionally is harmless.
        renderRacePrestige(graphics, mouseX, mouseY);
        // Requirement markers and texts belong only to the non-RACE panel; red markers are drawn
        // before green, and each marker method computes the conditions on its own.
        if(!(this.selectedTab.equals(QuestTab.RACE))) {
            // * Render the red markers for requirements that are not completed
            renderNeededRedMarkers(graphics);
            // * Render & display currently required pre-reqs... with green marker (completed)
            renderNeededGreenMarkers(graphics);
            // * Render & display the requirement texts and hovers
            renderNeededText(graphics, mouseX, mouseY);
        }
        // * Render & display quests list
        renderQuests(graphics, mouseX, mouseY);
        // * Quest list scrollbar.
        renderScrollBar(graphics, mouseX, mouseY);

        // Only the race scrollbar is tab-dependent; the quest scrollbar above is drawn on every
        // tab.
        if (this.selectedTab == QuestTab.RACE) {
            this.raceBar.renderScrollBar(graphics, mouseX, mouseY);
        }
        // Both bars use the same rectangle, so exactly one of them is drawn per frame, chosen by
        // the tab.
        if(this.selectedTab == QuestTab.RACE){
            // * Render & display race progress bar % and hovers
            renderRaceProgressBar(graphics,mouseX,mouseY);
        } else {
            // * Render & display prestige progress bar % and hovers
            renderProgressBar(graphics,mouseX,mouseY);
        }
        // * Displays the quest category labels + name + progressbar + hover for name
        renderQuestCategories(graphics, mouseX, mouseY);
        // Widgets and the tab icons are drawn after all custom panels.
        super.renderWidgets(graphics, mouseX, mouseY, partialTick);
        // * Displays the tab icon set + current open icon.
        ScreenHelper.renderTabIcon(graphics, this, 4, guiLeft, guiTop, mouseX, mouseY);
    }
    // * This renders our prestige race base, once we click our current active tab = (RACE)
    private void renderRacePrestige(class_332 graphics,int mouseX,int mouseY){
        // Everything below is race-panel only.
        if (!this.selectedTab.equals(QuestTab.RACE)) return;
        // A player without a race has no current race to put first.
        class_2960 currentRace = this.raceData.getRace().map(ManasRaceInstance::getRaceId).orElse(null);
        // * Static race section background
        graphics.method_25290(RACE_PRES_ASSET, guiLeft + 120, guiTop + 33, 0.0f, 0.0f, 103, 104, 103, 104);
        // Lazily retries the race list if the method_25426 build found nothing.
        if (this.raceIds.isEmpty()) rebuildRaceList();
        Set<class_2960> completed = STExtarsStorage.Quests.completedRacesClient();
        // The visible list always has the same size as raceIds, because the current race is only
        // moved, never added, so the start index clamped against raceIds also fits here.
        List<class_2960> visible = buildVisibleRaceList(currentRace);
        for (int row = 0; row < RACE_ROWS_VISIBLE; row++) {
            int x = this.guiLeft + RACE_VIEW_X;
            int y = this.guiTop + RACE_VIEW_Y + (row * RACE_ROW_H);
            boolean hovered = mouseX >= x && mouseX <= x + RACE_VIEW_W && mouseY >= y && mouseY <= y + RACE_ROW_H;
            int idx = this.raceListStartIndex + row;
            // Slots past the end of the list draw nothing, leaving the section background visible.
            if (idx < visible.size()) {
                class_2960 rid = visible.get(idx);
                boolean done = completed.contains(rid);
                boolean isCurrentRace = rid.equals(currentRace);
                boolean istensura = rid.method_12836().equals("tensura");
                boolean isstextras = rid.method_12836().equals("stextras");

                // vOffset is used only by the last branch; the other branches compute the same
                // 0-or-13 value inline.
                int vOffset = hovered ? RACE_ROW_H : 0;
                int nameColor;
                // Colour precedence: the current race is green whatever its namespace, then the
                // tensura namespace is blue, stextras is gold, and any other namespace is grey if
                // completed or white if not. So a completed tensura race stays blue and shows only
                // the check mark.
                if(isCurrentRace) {
                    nameColor = 0x55FF55;
                    // The last two arguments give an 84 by 26 sheet (RACE_ROW_H * 2), so the v
                    // offset of 0 or 13 picks one of two stacked strips, the lower one for hover,
                    // of which 12 rows are drawn.
                    graphics.method_25290(RACE_PRESS_BAR, x, y, 0.0f, (float)(hovered ? RACE_ROW_H : 0), RACE_VIEW_W, 12, RACE_VIEW_W, RACE_ROW_H * 2);
                } else if(istensura) {
                    nameColor = 0x55AAFF;
                    graphics.method_25290(RACE_PRESS_BAR, x, y, 0.0f, (float)(hovered ? RACE_ROW_H : 0), RACE_VIEW_W, 12, RACE_VIEW_W, RACE_ROW_H * 2);
                } else if(isstextras) {
                    nameColor = 0xFFD700; // gold
                    graphics.method_25290(RACE_PRESS_BAR, x, y, 0.0f, (float)(hovered ? RACE_ROW_H : 0), RACE_VIEW_W, 12, RACE_VIEW_W, RACE_ROW_H * 2);
                } else {
                    nameColor = done ? 0xAAAAAA : 0xFFFFFF;
                    graphics.method_25290(RACE_PRESS_BAR, x, y, 0.0f, (float)vOffset, RACE_VIEW_W, 12, RACE_VIEW_W, RACE_ROW_H * 2);
                }
                String name = STPrestigeQuestFormatter.prettyRaceName(rid);
                // Only completed races get a right-hand mark; otherwise right is empty, and rightW
                // is 0 for the empty string.
                String right = done ? "✓" : "";
                int rightW = this.field_22793.method_1727(right);
                int textBaseY = y + 3;
                int leftPadX = 3, rightPadX = 3;
                // Without a mark the name may use 84 - 3 - 3 = 78 pixels; a mark 8 pixels wide
                // leaves 78 - 8 - 3 = 67.
                int leftMaxPx = RACE_VIEW_W - leftPadX - rightPadX - (rightW > 0 ? rightW + 3 : 0);
                String trimmedName = STPrestigeQuestFormatter.trimToWidthScaled(this.field_22793, name, leftMaxPx, 1.0f);
                int rightColor = done ? 0x88FF88 : 0xDDDDDD;
                graphics.method_51439(this.field_22793,class_2561.method_43470(trimmedName), x + leftPadX, textBaseY, nameColor,false);
                if (!right.isEmpty()) {
                    // Right-aligned: the mark ends 3 pixels before the strip's right edge at x +
                    // 84.
                    graphics.method_51439(this.field_22793,class_2561.method_43470(right), x + RACE_VIEW_W - rightPadX - rightW, textBaseY, rightColor,false);
                }
                // The tooltip is rebuilt every frame while hovered, from this race's quests and
                // the completed RACE_PRESTIGE ids.
                if (hovered) {
                    List<QuestDefinition> raceQuests = STExtarsStorage.Quests.raceQuestsClient(rid);
                    Set<class_2960> completedOrdered = STExtarsStorage.Quests.completedClient(QuestCategory.RACE_PRESTIGE);
                    method_47415(STPrestigeQuestFormatter.buildRaceTooltip(rid, done, raceQuests, completedOrdered));
                }
            }
        }
    }
    // * Puts the current race first, the rest keeps its order
    private List<class_2960> buildVisibleRaceList(class_2960 current) {
        // Returns raceIds itself when no reordering is needed, so callers must only read the
        // result. Example: raceIds [a, b, c] with current b gives a new list [b, a, c].
        if (current == null || !raceIds.contains(current)) return this.raceIds;
        List<class_2960> ordered = new java.util.ArrayList<>(raceIds.size());
        ordered.add(current);
        for (class_2960 id : raceIds) {
            if (!id.equals(current)) ordered.add(id);
        }
        return ordered;
    }
    // * Our Race list variable
    private void rebuildRaceList() {
        // The list is fully replaced from the storage set, so duplicates cannot appear and removed
        // races disappear.
        raceIds.clear();
        Set<class_2960> all = STExtarsStorage.Quests.allRaceIdsClient();
        raceIds.addAll(all.stream()
                .sorted(Comparator
                        .comparingInt(this::raceNamespaceOrder)
                        .thenComparing(class_2960::method_12836)
                        .thenComparing(class_2960::method_12832))
                .toList());
        // Keeps the start index in range when the list shrinks; for example, 8 races give maxStart
        // 2, and 3 races give 0. The knob offset is not adjusted here.
        int maxStart = Math.max(0, raceIds.size() - RACE_ROWS_VISIBLE);
        if (raceListStartIndex > maxStart) raceListStartIndex = maxStart;
    }
    /**
     * The rank for sorting: tensura 0, stextras 1, any other namespace 2, mysticism 3. So
     * mysticism races come last, after every unlisted namespace.
     */
    private int raceNamespaceOrder(final class_2960 id) {
        final String ns = id.method_12836();
        if ("tensura".equals(ns))    return 0;
        if ("stextras".equals(ns))   return 1;
        if ("mysticism".equals(ns))  return 3;
        return 2;
    }
    /**
     * The start index and the knob offset are reset together. The drag flag of the race bar keeps
     * its value.
     */
    private void resetRaceScroll() { this.raceListStartIndex = 0; this.raceScrollOffset = 0.0f; }
    /**
     * The bounds are inclusive on every side, covering the 84 by 78 race viewport.
     */
    private boolean inRaceViewport(double mX, double mY) {
        int x1 = this.guiLeft + RACE_VIEW_X;
        int y1 = this.guiTop + RACE_VIEW_Y;
        int x2 = x1 + RACE_VIEW_W;
        int y2 = y1 + (RACE_ROWS_VISIBLE * RACE_ROW_H);
        return mX >= x1 && mX <= x2 && mY >= y1 && mY <= y2;
    }
    // * SCROLLING FOR RACE LISTS
    private final IScrollBar raceBar = new IScrollBar() {
        @Override public int getScrollBarX() { return STPrestigeScreens.this.guiLeft + RACE_SBAR_X; }
        @Override public int getScrollBarY() { return STPrestigeScreens.this.guiTop + RACE_SBAR_Y; }
        @Override public int getScrollBarTotalSpace() { return RACE_SBAR_TRACK_H; } // expects total pixel span of the track
        // Uses raceIds' size, which equals the reordered visible list's size.
        @Override public int getScrollBarListSize() { return STPrestigeScreens.this.raceIds.size(); }
        @Override public int getScrollBarRenderCount() { return RACE_ROWS_VISIBLE; }
        @Override public float getScrollOffset() { return STPrestigeScreens.this.raceScrollOffset; }
        @Override public boolean isScrolling() { return STPrestigeScreens.this.raceScrolling; }
        // Clamps to 0..size - 6; with 10 races, a request for 7 becomes 4, and with 4 races every
        // value becomes 0.
        @Override public void setListStartIndex(int v) {
            int maxStart = Math.max(0, STPrestigeScreens.this.raceIds.size() - RACE_ROWS_VISIBLE);
            STPrestigeScreens.this.raceListStartIndex = class_3532.method_15340(v, 0, maxStart);
        }
        @Override public void setScrolling(boolean v) { STPrestigeScreens.this.raceScrolling = v; }
        // The knob offset is kept within 0..1.
        @Override public void setScrollOffset(float v) { STPrestigeScreens.this.raceScrollOffset = class_3532.method_15363(v, 0.0f, 1.0f); }
    };
    // * Scroll logic for the the current race list quests
    private void scrollRaceList(double deltaY) {
        // A negative deltaY moves one row further down the list, and any other value moves one row
        // back; with 10 races, the index stays within 0..4.
        int dir = (deltaY < 0) ? 1 : -1;
        int maxStart = Math.max(0, raceIds.size() - RACE_ROWS_VISIBLE);
        raceListStartIndex = Math.max(0, Math.min(maxStart, raceListStartIndex + dir));
    }
    // * Required button text layouts & hovers
    private void renderNeededText(class_332 gfx, int mouseX, int mouseY) {
        // The 0.8 scale applies both to drawing and to the hover box below.
        final float s = 0.8f;
        // * Default "Needed" text layout
        int neededRE = PrestigeUtils.getReincarnationEssenceCost(this.tensuraPlayerData.getResetCounter());
        int neededBosses = PrestigeUtils.requiredBossKills(this.tensuraPlayerData.getResetCounter());
        // There are five requirement rows 18 pixels apart; rows 2 and 3 show live counts against
        // their targets, and the other rows use fixed keys needed_1, needed_2 and needed_5.
        for (int i = 0; i < 5; i++) {
            int baseX = this.guiLeft + 143 + NeededTextOffsetX; // if needed re-adjust in NOTE0
            // Row i's text starts at guiTop + 53 + 18 * i, so row 4 sits at guiTop + 125.
            int baseY = this.guiTop + 55 + i * 18 + NeededTextOffsetY; // if needed re-adjust in NOTE1
            class_2561 label;
            class_2561 hover;
            if (i == 2) {
                // REQ #3: RE count
                label = class_2561.method_43469("stextras.prestige_menu.needed_3", new Object[]{STExtarsStorage.Player.getReincarnationEssence(), neededRE });
                hover = class_2561.method_43469("stextras.prestige_menu.needed_3_hover", new Object[]{STExtarsStorage.Player.getReincarnationEssence(), neededRE });
            } else if (i == 3) {
                // REQ #4: Boss kills
                label = class_2561.method_43469("stextras.prestige_menu.needed_4", new Object[]{STExtarsStorage.Client.bossKills(), neededBosses});
                hover = class_2561.method_43469("stextras.prestige_menu.needed_4_hover", new Object[]{STExtarsStorage.Client.bossKills(), neededBosses});
            } else {
                label = class_2561.method_43471("stextras.prestige_menu.needed_" + (i + 1));
                hover = class_2561.method_43471("stextras.prestige_menu.needed_" + (i + 1) + "_hover");
            }
            // Push, translate, scale and draw at 0,0, then pop, so the 0.8 scale does not leak
            // into later drawing.
            gfx.method_51448().method_22903();
            gfx.method_51448().method_46416(baseX, baseY, 0);
            gfx.method_51448().method_22905(s, s, 1f);
            gfx.method_51439(this.field_22793, label, 0, 0, 0xFFFFFF, false);
            gfx.method_51448().method_22909();
            // The hit box is scaled to match the drawn text; a label measured at 100 pixels gives
            // an 80-pixel-wide box.
            int width = (int)(this.field_22793.method_27525(label) * s);
            int height = (int)(this.field_22793.field_2000 * s);
            if (mouseX >= baseX && mouseX <= baseX + width && mouseY >= baseY && mouseY <= baseY + height) {
                this.method_47415(hover);
            }
        }
    }
    // * Render the light greyish green markers. If the requirement has been completed.
    private void renderNeededGreenMarkers(class_332 gfx) {
        // done has one entry per requirement row, indexed 0..4 in the same order as the text rows.
        boolean[] done = STPrestigeProgress.computeConditions(player, raceData, existenceData, tensuraPlayerData);
        for (int i = 0; i < 5; i++) {
            if (!done[i]) continue;
            int x = this.guiLeft + 135 + NeededTextOffsetX;  // if needed re-adjust in NOTE0
            // Markers sit at guiTop + 49 + 18 * i and x = guiLeft + 126, 4 pixels above and 8 to
            // the left of their text row.
            int y = this.guiTop  + 51 + i * 18 + NeededTextOffsetY;  // if needed re-adjust in NOTE1
            // The green marker comes from BACKGROUND at 98,164; the red one below uses 93,164 with
            // the same 4 by 14 size.
            gfx.method_25290(BACKGROUND, x, y, 98f, 164f, 4, 14, 256, 256);
        }
    }
    // * Render the red markers. If the requirement has not been completed.
    private void renderNeededRedMarkers(class_332 gfx) {
        boolean[] done = STPrestigeProgress.computeConditions(player, raceData, existenceData, tensuraPlayerData);
        for (int i = 0; i < 5; i++) {
            // Each row gets exactly one marker: the green loop skips missing rows and this loop
            // skips done rows.
            if (done[i]) continue; // only draw for missing
            int x = this.guiLeft + 135 + NeededTextOffsetX;  // if needed re-adjust in NOTE0
            int y = this.guiTop  + 51 + i * 18 + NeededTextOffsetY;  // if needed re-adjust in NOTE1
            gfx.method_25290(BACKGROUND, x, y, 93f, 164f, 4, 14, 256, 256);
        }
    }

    // * Render the actual progress bar for prestige.
    private void renderProgressBar(class_332 gfx, int mouseX, int mouseY) {
        // The bar rectangle is 92 by 6 at 125,142 from the window corner.
        int x = this.guiLeft + 125, y = this.guiTop + 142, w = 92, h = 6;
        STPrestigeProgress.BarState bs = STPrestigeProgress.prestigeProgress(player, raceData, existenceData, tensuraPlayerData);
        int filled   = bs.fillPixels();
        PROGRESS_IN_PERCENT = bs.percent();
        // A full bar uses the strip at v 171 drawn whole; otherwise only fillPixels columns of the
        // strip at v 164 are drawn, so 46 filled pixels cover half the bar.
        if (filled >= w) {
            gfx.method_25290(BACKGROUND, x, y, 0f, 171f, w, h, 256, 256);
        } else {
            gfx.method_25290(BACKGROUND, x, y, 0f, 164f, filled, h, 256, 256);
        }
        if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
            class_2561 tooltip = class_2561.method_43469("stextras.prestige_menu.progress_hover", new Object[]{PROGRESS_IN_PERCENT});
            this.method_47415(tooltip);
        }
    }
    /**
     * Same rectangle and logic as renderProgressBar, but it uses raceProgress and the strips at v
     * 178 and v 185.
     */
    private void renderRaceProgressBar(class_332 gfx, int mouseX, int mouseY) {
        int x = this.guiLeft + 125, y = this.guiTop + 142, w = 92, h = 6;
        STPrestigeProgress.BarState bs = STPrestigeProgress.raceProgress(player, raceData, existenceData, tensuraPlayerData);
        int filled   = bs.fillPixels();
        PROGRESS_IN_PERCENT = bs.percent();
        if (filled >= w) {
            gfx.method_25290(BACKGROUND, x, y, 0f, 185f, w, h, 256, 256);
        } else {
            gfx.method_25290(BACKGROUND, x, y, 0f, 178f, filled, h, 256, 256);
        }
        if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
            class_2561 tooltip = class_2561.method_43469("stextras.prestige_menu.progress_hover", new Object[]{PROGRESS_IN_PERCENT});
            this.method_47415(tooltip);
        }
    }

    // * Render the names, timers and hovers of our quest categories

    private static final float QUEST_TEXT_SCALE = 0.78f;
    /**
     * A 14-pixel pitch with 13-pixel rows leaves a 1-pixel gap; both render and click handling
     * read this field, so changing it moves both.
     */
    int categoryRowSpacing = 14;

    private void renderQuestCategories(class_332 gfx, int mouseX, int mouseY) {
        // Runs before the loop so both timer rows show values from the same fetch.
        stxUpdateCountdownOncePerSecond();
        float s = QUEST_TEXT_SCALE;


        // * Handle x, y, hover, coordinates
        for (int i = 0; i < 5; i++) {
            int x = this.guiLeft + 4;
            int y = this.guiTop + 47 + i * categoryRowSpacing;
            boolean isHovered;
            boolean isSelected;
            int vOffset;
            // The hover box is 105 by 13 and matches the click box in method_25402.
            isHovered = mouseX >= x && mouseX <= x + 105 && mouseY >= y && mouseY <= y + 13;
            isSelected = tabFromIndex(i) == this.selectedTab;
            // Hovered or selected rows use the strip at v 206, and others use v 193.
            vOffset = (isHovered || isSelected) ? 206 : 193;
            gfx.method_25290(BACKGROUND, x, y, 0f, (float)vOffset, 105, 13, 256, 256);

            // * The _1, _2, etc. label keys come from the translation file. If making changes, remember to look there.
            class_2561 label = class_2561.method_43471("stextras.prestige_menu.quest_category_" + (i + 1));
            int textWidth = (int)(this.field_22793.method_27525(label) * s);
            int textHeight = (int)(this.field_22793.field_2000 * s);
            // Centres the scaled label: a 60-pixel scaled width gives textX = x + 22.
            int textX = x + (105 - textWidth) / 2;
            int textY = y + (13 - textHeight) / 2;

            // * Draw the scaled, centred label of the quest category

            gfx.method_51448().method_22903();
            gfx.method_51448().method_46416(textX, textY, 0);
            gfx.method_51448().method_22905(s, s, 1f);
            // * Highlight the text color if we hover over it. Or its selected
            int color = (isHovered || isSelected) ? 0xFFFFAA : 0xFFFFFF;
            gfx.method_51439(this.field_22793, label, 0, 0, color, false);
            gfx.method_51448().method_22909();
            // if Daily or Weekly, draw right-aligned timer on the same row
            boolean showTimer = (i == DAILY_INDEX || i == WEEKLY_INDEX);
            if (showTimer) {
                long secs = (i == DAILY_INDEX) ? stxDailyLeftSec : stxWeeklyLeftSec;
                // Guards the initial -1 and any negative value from storage.
                secs = Math.max(0L, secs);
                String tText = STPrestigeProgress.formatCountdown(secs);
                // The countdown is drawn at 0.7 scale and ends 6 pixels before the row's right
                // edge; a 40-pixel text scales to 28 and starts at x + 71.
                float tScale = 0.70f; final int rightPad = 6;
                int tW = (int)(this.field_22793.method_1727(tText) * tScale);
                int tH = (int)(this.field_22793.field_2000 * tScale);
                int tX = x + 105 - rightPad - tW;
                // Vertical centring for the timer uses 14 rather than the row's 13.
                int tY = y + (14 - tH) / 2;
                gfx.method_51448().method_22903();
                gfx.method_51448().method_46416(tX, tY, 0f);
                gfx.method_51448().method_22905(tScale, tScale, 1f);
                gfx.method_51433(this.field_22793, tText, 0, 0, 0xFF5555, false);
                gfx.method_51448().method_22909();
            }
            if (isHovered) {
                class_2561 tooltip = class_2561.method_43471("stextras.prestige_menu.quest_category_" + (i + 1) + "_hover");
                this.method_47415(tooltip);
            }
        }
    }
    // * Only check one time per second the timer for reset on the quest categories
    private void stxUpdateCountdownOncePerSecond() {
        // This uses wall-clock time, so the countdowns update in one-second steps regardless of
        // frame rate.
        long now = System.currentTimeMillis();
        if (now - this.stxLastTimerMs >= 1000L) {
            this.stxDailyLeftSec  = STExtarsStorage.Quests.secondsUntilNextDaily();
            this.stxWeeklyLeftSec = STExtarsStorage.Quests.secondsUntilNextWeekly();
            this.stxLastTimerMs = now;
        }
    }

    // * This handles the current quest tab selection
    private QuestTab tabFromIndex(int i) {
        // Any index outside 0..4 falls back to DAILY.
        return switch (i) {
            case 0 -> QuestTab.DAILY;
            case 1 -> QuestTab.WEEKLY;
            case 2 -> QuestTab.REPEATABLE;
            case 3 -> QuestTab.REQUIRED;
            case 4 -> QuestTab.RACE;
            default -> QuestTab.DAILY;
        };
    }
    // * Looks up the quest definition, null if it can't be found
    @Nullable
    private QuestDefinition getQuest(class_2960 id) {
        // Any exception from the registry lookup becomes null, which the render code treats as an
        // unknown quest shown by its id.
        try { return QuestRegistry.INSTANCE.byId(id); }
        catch (Exception e) { return null; }
    }
    // * Renders the quests list and tooltips, quest names are colored by rarity
    private void renderQuests(class_332 gfx, int mouseX, int mouseY) {
        final int rows  = QUEST_ROWS_VISIBLE; // (3)
        final int rowH  = QUEST_ROW_H; // (13)
        final int viewX = QUEST_VIEW_X; // (6)
        final int viewY = QUEST_VIEW_Y; // (118)
        final int viewW = QUEST_VIEW_W; // (89)

        // Row backgrounds
        for (int row = 0; row < Math.min(this.questIds.size(), rows); row++) {
            int x = this.guiLeft + viewX;
            int y = this.guiTop  + viewY + row * rowH;
            gfx.method_25290(BACKGROUND, x, y, 106f, 164f, viewW, rowH, 256, 256);
        }
        int drawn = 0;
        // end never passes the list size, so a start index near the end draws fewer than three
        // rows.
        int end = Math.min(this.questListStartIndex + rows, this.questIds.size());
        // drawn is the slot on screen, and i is the index into questIds.
        for (int i = this.questListStartIndex; i < end; i++, drawn++) {
            int x = this.guiLeft + viewX;
            int y = this.guiTop  + viewY + drawn * rowH;
            boolean isHovered = mouseX >= x && mouseX <= x + viewW && mouseY >= y && mouseY <= y + rowH;
            if (isHovered) gfx.method_25290(BACKGROUND, x, y, 106f, 177f, viewW, rowH, 256, 256);
            class_2960 id = this.questIds.get(i);
            QuestDefinition q = getQuest(id);
            // Completion is checked against the unfiltered completed set, not the tab's category.
            boolean done = STExtarsStorage.Quests.completedClient().contains(id);
            int progress = STExtarsStorage.Quests.progressClient(id);
            // A known quest's amount is at least 1, so an amount of 0 shows as [p/1]; an unknown
            // quest gets 0, but its progress is never shown because showProgress is false.
            int amount   = (q != null) ? Math.max(1, q.amount) : 0;
            // Handle quest ones that dont need amounts. We have noAmountRequired for this!
            final boolean showProgress = (q != null) && !q.noAmountRequired();
            // Determine repeatables cooldown state
            long cooldownRemaining = (q != null && q.category == QuestCategory.REPEATABLE)
                    ? STExtarsStorage.Quests.cooldownRemainingClient(id)
                    : 0L;
            boolean onCooldown = cooldownRemaining > 0L;
            // Handle right-side value in the list
            String displayName = (q != null && q.name != null && !q.name.isBlank()) ? q.name : id.method_12832();
            String rightText;
            // The right text checks cooldown first, then done, then progress, so a completed
            // repeatable quest on cooldown shows its countdown, not the check mark.
            if (onCooldown) {
                rightText = STPrestigeProgress.formatCountdown(cooldownRemaining);
            } else if (done) {
                rightText = "✓";
            } else if (showProgress) {
                rightText = "[" + progress + "/" + amount + "]";
            } else {
                rightText = "";
            }
            // Name on the left, status on the right
            int baseColor = onCooldown ? 0xAAAAAA
                    : (done ? 0xAAAAAA
                    : (q != null ? STPrestigeQuestFormatter.colorForRarity(q.rarity) : 0xFFFFFF));
            int rightColor = onCooldown ? 0xFF5555 : (done ? 0x88FF88 : 0xDDDDDD);


            int textBaseY = y + 3;
            int rightW = this.field_22793.method_1727(rightText);
            final int rightPadX = 3;
            final int colGap = 2;

            // The name width is 89 - 6 - rightW - 2; a progress text 30 pixels wide leaves 51
            // pixels for the name.
            int leftMaxPx = viewW - 2 * rightPadX - rightW - colGap;
            String trimmedName = STPrestigeQuestFormatter.trimToWidthScaled(this.field_22793, displayName, leftMaxPx, 1.0f);
            gfx.method_51439(this.field_22793, class_2561.method_43470(trimmedName), x + 3, textBaseY, baseColor, false);
            // The right text is drawn even when empty, which then adds nothing.
            gfx.method_51439(this.field_22793, class_2561.method_43470(rightText),  x + viewW - rightPadX - rightW, textBaseY,rightColor, false);
            if (isHovered) {
                // Tooltip instance handling, includes cooldown info
                class_2561 tip;
                if (q != null) {
                    // On cooldown, the tooltip's progress line is replaced by the countdown text;
                    // otherwise null is passed to keep the default line.
                    String progressTextOverride = onCooldown
                            ? ("Cooldown " + STPrestigeProgress.formatCountdown(cooldownRemaining))
                            : null;
                    tip = STPrestigeQuestFormatter.buildQuestTooltip(
                            q, id, done,
                            progress,
                            amount,
                            showProgress,
                            progressTextOverride,
                            tensuraPlayerData.getResetCounter(),
                            class_437.method_25442()
                    );
                } else {
                    // For a quest the registry cannot resolve, the tooltip is just the full id in
                    // grey.
                    tip = class_2561.method_43470("").method_10852(class_2561.method_43470(id.toString()).method_54663(0xBBBBBB));
                }
                this.method_47415(tip);
            }
        }
    }

    @Override
    public boolean method_25402(double mX, double mY, int button) {
        // The category hit test uses the same geometry as renderQuestCategories.
        int catX = this.guiLeft + 4, catW = 105;
        for (int i = 0; i < 5; i++) {
            int catY = this.guiTop + 47 + i * categoryRowSpacing;
            if (mX >= catX && mX <= catX + catW && mY >= catY && mY <= catY + 13) {
                QuestTab newTab = tabFromIndex(i);
                // Clicking the already selected category consumes the click without rebuilding or
                // resetting anything.
                if (newTab != this.selectedTab) {
                    this.selectedTab = newTab;
                    // The list is rebuilt before the scroll reset, so the new list always starts
                    // at its first row.
                    rebuildQuestListForTab();
                    resetQuestScroll();
                    // rebuild Race list + reset scroll when entering RACE
                    if (newTab == QuestTab.RACE) {
                        rebuildRaceList();
                        resetRaceScroll();
                    }
                    ScreenHelper.clicked();
                }
                return true;
            }
        }
        // scroll-bar drag/press first
        if (this.selectedTab == QuestTab.RACE && this.raceBar.clickedScrollBar(mX, mY)) return true;
        if (clickedScrollBar(mX, mY)) return true;
        int x = this.guiLeft + QUEST_VIEW_X;
        int yTop = this.guiTop + QUEST_VIEW_Y;
        for (int row = 0; row < QUEST_ROWS_VISIBLE; row++) {
            int y = yTop + row * QUEST_ROW_H;
            // A click on an empty slot below the list's end falls through to super.
            if (mX >= x && mX <= x + QUEST_VIEW_W && mY >= y && mY <= y + QUEST_ROW_H) {
                int idx = this.questListStartIndex + row;
                if (idx >= 0 && idx < this.questIds.size()) {
                    this.selectedQuest = this.questIds.get(idx);
                    ScreenHelper.clicked();
                    return true;
                }
            }
        }
        return super.method_25402(mX, mY, button);
    }

    // [ Scrolling handling]
    @Override
    public boolean method_25403(double mX, double mY, int button, double dragX, double dragY) {
        // Drag routing follows the same priority as clicks: the race bar's drag state counts only
        // on the RACE tab. If the bar does not consume the drag, super gets it.
        if (this.selectedTab == QuestTab.RACE && this.raceBar.isScrolling())
            return this.raceBar.draggedScrollBar(mY) || super.method_25403(mX, mY, button, dragX, dragY);
        if (this.isScrolling())
            return this.draggedScrollBar(mY) || super.method_25403(mX, mY, button, dragX, dragY);
        return super.method_25403(mX, mY, button, dragX, dragY);
    }
    @Override
    public boolean method_25401(double mX, double mY, double dx, double dy) {
        // The wheel scrolls the race list only on the RACE tab and only when over its viewport or
        // track; anywhere else it falls through to the quest checks.
        if (this.selectedTab == QuestTab.RACE) {
            int rbx = this.guiLeft + RACE_SBAR_X;
            int rby1 = this.guiTop + RACE_SBAR_Y;
            int rby2 = rby1 + RACE_SBAR_TRACK_H;
            boolean overRaceTrack = mX >= rbx && mX <= rbx + this.raceBar.getScrollBarWidth()
                    && mY >= rby1 && mY <= rby2;

            if (inRaceViewport(mX, mY) || overRaceTrack) {
                return this.raceBar.scrolledScrollBar(dy);
            }
        }
        int qx1 = this.guiLeft + QUEST_VIEW_X;
        int qy1 = this.guiTop  + QUEST_VIEW_Y;
        int qx2 = qx1 + QUEST_VIEW_W;
        int qy2 = qy1 + (QUEST_ROWS_VISIBLE * QUEST_ROW_H);
        int qbx  = this.guiLeft + SBAR_X;
        int qby1 = this.guiTop  + SBAR_Y;
        int qby2 = qby1 + SBAR_TRACK_H;
        boolean overQuestTrack = mX >= qbx && mX <= qbx + this.getScrollBarWidth()
                && mY >= qby1 && mY <= qby2;
        // The quest viewport is tested with inclusive bounds and, together with its track, scrolls
        // the quest list on every tab.
        if ((mX >= qx1 && mX <= qx2 && mY >= qy1 && mY <= qy2) || overQuestTrack) {
            return this.scrolledScrollBar(dy);
        }
        return super.method_25401(mX, mY, dx, dy);
    }

    // rebuild the lists off the tabs
    private void rebuildQuestListForTab() {
        // Each tab shows the union of active and completed quests of its category, with RACE
        // mapping to RACE_PRESTIGE; the HashSet keeps a quest listed in both only once.
        questIds.clear();
        Set<class_2960> set = switch (selectedTab) {
            case DAILY -> {
                Set<class_2960> uni = new HashSet<>();
                uni.addAll(STExtarsStorage.Quests.activeClient(QuestCategory.DAILY));
                uni.addAll(STExtarsStorage.Quests.completedClient(QuestCategory.DAILY));
                yield uni;
            }
            case WEEKLY -> {
                Set<class_2960> uni = new HashSet<>();
                uni.addAll(STExtarsStorage.Quests.activeClient(QuestCategory.WEEKLY));
                uni.addAll(STExtarsStorage.Quests.completedClient(QuestCategory.WEEKLY));
                yield uni;
            }
            case REPEATABLE -> {
                Set<class_2960> uni = new HashSet<>();
                uni.addAll(STExtarsStorage.Quests.activeClient(QuestCategory.REPEATABLE));
                uni.addAll(STExtarsStorage.Quests.completedClient(QuestCategory.REPEATABLE));
                yield uni;
            }
            case REQUIRED -> {
                Set<class_2960> uni = new HashSet<>();
                uni.addAll(STExtarsStorage.Quests.activeClient(QuestCategory.REQUIRED));
                uni.addAll(STExtarsStorage.Quests.completedClient(QuestCategory.REQUIRED));
                yield uni;
            }
            case RACE -> {
                Set<class_2960> uni = new HashSet<>();
                uni.addAll(STExtarsStorage.Quests.activeClient(QuestCategory.RACE_PRESTIGE));
                uni.addAll(STExtarsStorage.Quests.completedClient(QuestCategory.RACE_PRESTIGE));
                yield uni;
            }
        };
        // The set's order is discarded in favour of namespace then path, so rows keep a stable
        // order across rebuilds.
        questIds.addAll(set.stream()
                .sorted(Comparator.<class_2960,String>comparing(class_2960::method_12836)
                        .thenComparing(class_2960::method_12832))
                .toList());
        // Drops a selection that no longer belongs to the current tab.
        if (selectedQuest != null && !questIds.contains(selectedQuest)) selectedQuest = null;
    }
    /**
     * Unlike resetRaceScroll, this also clears the drag flag.
     */
    private void resetQuestScroll() {
        this.questListStartIndex = 0;
        this.questScrollOffset = 0.0f;
        this.questScrolling = false;
    }

    /**
     * The screen's own IScrollBar overrides bind the inherited scrolling calls (clickedScrollBar,
     * draggedScrollBar, scrolledScrollBar, renderScrollBar) to the quest list fields and the quest
     * track at SBAR_X, SBAR_Y.
     */
    @Override public void setListStartIndex(int value) { questListStartIndex = value; }
    @Override public void setScrolling(boolean value) { questScrolling = value; }
    @Override public void setScrollOffset(float value) { questScrollOffset = value; }
    @Override public int getScrollBarX() { return guiLeft + SBAR_X; }
    @Override public int getScrollBarY() { return guiTop  + SBAR_Y; }
    @Override public int getScrollBarTotalSpace() { return SBAR_TRACK_H; }
    @Override public int getScrollBarListSize() { return questIds.size(); }
    @Override public int getScrollBarRenderCount() { return QUEST_ROWS_VISIBLE; }
    @Override public float getScrollOffset() { return questScrollOffset; }
    @Override public boolean isScrolling() { return questScrolling; }
}
