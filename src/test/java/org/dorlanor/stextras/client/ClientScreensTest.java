/*
 * Drives the mod's client screens in the same process as the integrated server. Each test joins a
 * named player, then sets up race, soul grade, skills, quests or kills on the server side. It
 * opens a screen through ScreenHelper.openScreen or a skill press, and presses widgets at offsets
 * from the screen's gui origin. Results come back as the text returned by render and as the draw
 * and blit lists recorded by MC.standinRender. The helpers click, left and top all read
 * MC.field_1755, so they need an open screen; left and top also need that screen to implement
 * SimpleScreenAccessor.
 */
package org.dorlanor.stextras.client;

import static org.dorlanor.stextras.ServerTestSupport.console;
import static org.dorlanor.stextras.client.Client.MC;
import static org.dorlanor.stextras.client.Client.join;
import static org.dorlanor.stextras.client.Client.render;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_3468;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.dorlanor.stextras.client.screen.ImitatorScreen;
import org.dorlanor.stextras.client.screen.STPrestigeScreens;
import org.dorlanor.stextras.client.screen.STSkillLockScreen;
import org.dorlanor.stextras.mixin.access.SimpleScreenAccessor;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.registary.skill.STExtrasExtraSkills;
import org.dorlanor.stextras.registary.skill.STExtrasIntrinsicSkills;
import org.dorlanor.stextras.registary.skill.STExtrasUniqueSkills;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.player.client.ClientSTExtrasPlayerStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.junit.jupiter.api.Test;

/** The client in one process with the integrated server, as single-player runs: each screen opened from its start. */
class ClientScreensTest extends Client {
    /**
     * Namespaced keen_nose id, compared with the locked-skill lists read back from the server
     * player and from the client player.
     */
    private static final class_2960 KEEN_NOSE = class_2960.method_60655("stextras", "keen_nose");

    /**
     * Finds the first child of the open screen that is a class_339 whose message string equals
     * message exactly, then calls method_25402 with button 0 at one unit past that widget's
     * method_46426/method_46427 point. If no child matches, orElseThrow throws
     * NoSuchElementException and the test fails at the click.
     */
    static void click(String message) {
        class_437 screen = MC.field_1755;
        // The pattern in the filter does not narrow the stream's element type, so the map step
        // casts again.
        class_339 w = screen.method_25396().stream().filter(c -> c instanceof class_339 b && b.method_25369().getString().equals(message))
                .map(c -> (class_339) c).findFirst().orElseThrow();
        screen.method_25402(w.method_46426() + 1, w.method_46427() + 1, 0);
    }

    /**
     * Adds 1 to a statistic of the player for the entity type looked up by id in
     * class_7923.field_41177; no entity is spawned. The Prestige boss counter and the Imitator
     * entity list in these tests treat this as a kill.
     */
    static void kill(class_3222 p, class_2960 entity) {
        p.method_14248().method_15022(p, class_3468.field_15403.method_14956(class_7923.field_41177.method_10223(entity)), 1);
    }

    /**
     * Reads the gui left edge of whatever screen is open; the cast throws ClassCastException if
     * that screen does not implement SimpleScreenAccessor, and top below has the same requirement.
     */
    static int left() { return ((SimpleScreenAccessor) MC.field_1755).stextras$getGuiLeft(); }

    static int top() { return ((SimpleScreenAccessor) MC.field_1755).stextras$getGuiTop(); }

    /**
     * The console tick is what carries the new soul grade and essence to the client before the
     * screen opens. The test expects 100000 to show as the Supreme label and 1234 to be shortened
     * to 1.2K.
     */
    @Test
    void mainScreenRacePanelShowsTheSyncedSoulGradeLabelAndEssence() throws Exception {
        class_3222 p = join("ClPanel");
        RaceAPI.getRaceFrom(p).setRace(STExtrasRaces.KOBOLD.get());
        console("stextras player soulgrade set 100000 ClPanel", "stextras player essence set 1234 ClPanel", "tick");
        // Index 0 opens the screen whose race panel is read here; the skill-lock tests open index
        // 1, which holds the Skill Lock button.
        ScreenHelper.openScreen(0);
        String shown = render(0, 0);
        assertTrue(shown.contains("Kobold") && shown.contains("Soul Grade: Supreme") && shown.contains("Essence: 1.2K"), shown);
    }

    /**
     * Progress 2 on the daily novice pig quest must show as 2/5, so that quest's target is 5. The
     * one recorded boss kill shows in the Bosses counter, whose total is not checked.
     */
    @Test
    void prestigeTabOpensTheScreenWithQuestProgressRequirementsAndRaceTab() throws Exception {
        class_3222 p = join("ClPrestige");
        RaceAPI.getRaceFrom(p).setRace(STExtrasRaces.KOBOLD.get());
        ((ISTExtrasQuests) p).stextras$getQuests().setProgress(class_2960.method_60655("stextras", "daily_novice_kill_pigs"), 2);
        kill(p, class_2960.method_60655("tensura", "hinata_sakaguchi"));   // a boss
        ScreenHelper.openScreen(0);
        click("Prestige");
        assertInstanceOf(STPrestigeScreens.class, MC.field_1755);

        String shown = render(left() + 10, top() + 120);   // hovering the first quest row
        // The row text and the hover tooltip both carry the count, so both forms are checked.
        assertTrue(shown.contains("Pig Hunt\n[2/5]") && shown.contains("Progress: 2/5"), shown);
        assertTrue(shown.contains("Bosses 1/"), shown);
        // Race is not the category shown first, so the race name must be absent until that
        // category is picked.
        assertFalse(shown.contains("Kobold"), shown);
        // Category buttons start at top + 47 and are 14 apart, so 4 * 14 reaches the fifth and + 5
        // lands inside it; with top() = 30 that is y = 30 + 47 + 56 + 5 = 138.
        MC.field_1755.method_25402(left() + 10, top() + 47 + 4 * 14 + 5, 0);   // the Race category
        assertTrue(render(0, 0).contains("Kobold"));
        // After the client player's race is cleared, the tab is still expected to show Kobold.
        RaceAPI.getRaceFrom(MC.field_1724).setRace(null);   // a player without a race
        assertTrue(render(0, 0).contains("Kobold"));
    }

    /**
     * Soul grade 100000 leaves room for a lock. The test covers draw order, a lock sent from the
     * screen, its sync back to the client and the mastered filter.
     */
    @Test
    void skillLockButtonListsLearnedSkillsFiltersAndALockComesBackLocked() throws Exception {
        class_3222 p = join("ClLock");
        SkillHelper.learnSkill(p, new TensuraSkillInstance(STExtrasExtraSkills.KEEN_NOSE.get()), -1);
        console("stextras player soulgrade set 100000 ClLock", "tick");
        ScreenHelper.openScreen(1);
        click("Skill Lock");
        STSkillLockScreen screen = assertInstanceOf(STSkillLockScreen.class, MC.field_1755);
        int x = left(), y = top();
        assertTrue(render(0, 0).contains("Keen Nose"));
        List<Object> drawn = MC.standinRender(0, 0).standinDraws();
        // The title must be drawn after the background so it is not covered. indexOf gives -1 for
        // a missing title, which also fails the comparison.
        assertTrue(drawn.indexOf(STSkillLockScreen.TITLE.getString()) > drawn.indexOf(STSkillLockScreen.BACKGROUND), drawn.toString());

        screen.method_25402(x + 10, y + 52, 0);    // the first row
        screen.method_25402(x + 120, y + 145, 0);  // Lock
        // The server list changes at once; the client copy only matches after the next tick syncs
        // it.
        assertEquals(List.of(KEEN_NOSE), ((ISTExtrasPlayer) p).getLockedSkills());
        console("tick");
        assertEquals(List.of(KEEN_NOSE), ((ClientSTExtrasPlayerStorage) MC.field_1724).getLockedSkills());
        // Once synced, the locked row is drawn with the LOCKED_CHAINS texture.
        assertTrue(MC.standinRender(0, 0).standinBlits().contains(STSkillLockScreen.LOCKED_CHAINS));

        screen.method_25402(x + 29, y + 32, 0);   // the search field
        "f:mastered".chars().forEach(c -> screen.method_25400((char) c, 0));
        String filtered = render(0, 0);
        assertTrue(filtered.contains("toggledon") && !filtered.contains("Keen Nose"), filtered);
    }

    /**
     * The third learnSkill argument is 100 for Keen Nose and -1 for Blacksmith. The filters expect
     * the first skill to count as on cooldown and the second as off.
     */
    @Test
    void skillLockCooldownFiltersListTheSkillsOnAndOffCooldown() throws Exception {
        class_3222 p = join("ClCooldown");
        SkillHelper.learnSkill(p, new TensuraSkillInstance(STExtrasExtraSkills.KEEN_NOSE.get()), 100);
        SkillHelper.learnSkill(p, new TensuraSkillInstance(STExtrasIntrinsicSkills.BLACKSMITH.get()), -1);
        String on = skillLockFiltered("f:oncooldown");
        assertTrue(on.contains("Keen Nose") && !on.contains("Blacksmith"), on);
        String off = skillLockFiltered("f:offcooldown");
        assertTrue(off.contains("Blacksmith") && !off.contains("Keen Nose"), off);
    }

    /**
     * Opens the screen with the Skill Lock button, clicks through, types filter into the search
     * field and returns the rendered text, so each filter is checked on a newly opened lock
     * screen.
     */
    private static String skillLockFiltered(String filter) {
        ScreenHelper.openScreen(1);
        click("Skill Lock");
        class_437 screen = MC.field_1755;
        // Same search-field point as in the lock test, relative to the gui origin of the screen
        // just opened.
        screen.method_25402(left() + 29, top() + 32, 0);   // the search field
        filter.chars().forEach(c -> screen.method_25400((char) c, 0));
        return render(0, 0);
    }

    /**
     * The Imitator skill is pressed on the server player after one recorded shizu kill. The test
     * then finds ImitatorScreen as the client's open screen, so a menu opened by the server is
     * shown on the client in the same process.
     */
    @Test
    void imitatorMenuOpenedByTheServerShowsItsScreenAndApplyTeachesTheSkill() throws Exception {
        class_3222 p = join("ClImitator");
        ManasSkillInstance imitator = new TensuraSkillInstance(STExtrasUniqueSkills.IMITATOR.get());
        SkillHelper.learnSkill(p, imitator, -1);
        kill(p, class_2960.method_60655("tensura", "shizu"));
        imitator.getSkill().onPressed(imitator, p, 0, 0);
        ImitatorScreen screen = assertInstanceOf(ImitatorScreen.class, MC.field_1755);

        // The screen is centred on a 233 by 140 panel, so its origin is half the leftover width
        // and height; a width of 427 would give (427 - 233) / 2 = 97.
        int x = (class_310.STANDIN_WIDTH - 233) / 2, y = (class_310.STANDIN_HEIGHT - 140) / 2;
        screen.method_25402(x + 10, y + 45, 0);   // the first entity
        String shown = render(0, 0);
        // Selecting the first entity shows its BOSS tag, the Uniques heading and the start of
        // shizu's description.
        assertTrue(shown.contains("BOSS\nUniques") && shown.contains("Shizue, known as"), shown);
        screen.method_25402(x + 117, y + 124, 0); // Apply
        // Apply teaches tensura:degenerate to the server player, the same skill the menu teaches
        // in ContentTest.
        assertTrue(SkillAPI.getSkillsFrom(p).getSkill(class_2960.method_60655("tensura", "degenerate")).isPresent());

        screen.method_25402(x + 20, y + 28, 0);   // the search field
        // The test expects the screen to stay open and the typed e to appear in the field's text,
        // even though this key is the inventory key.
        screen.method_25404(69, 18, 0);           // E, the inventory key
        screen.method_25400('e', 0);
        assertEquals(screen, MC.field_1755);
        assertTrue(MC.standinRender(0, 0).standinTexts().contains("e"));
    }
}
