/*
 * Checks the quest, race prestige, required and schedule commands: which ones an ordinary player
 * may run, which ones need permission, and the messages each returns. Each test sends a batch of
 * console lines, some run as the player Q5Cmd with "as", and searches the combined output, then
 * checks the player's quest storage for the lasting effect. Expected text goes through sc because
 * the commands answer in small caps. The schedule test turns the schedule master off and back on
 * in a finally block, because that state is shared with other tests.
 */
package org.dorlanor.stextras.quest;

import static org.dorlanor.stextras.ServerTestSupport.console;
import static org.dorlanor.stextras.ServerTestSupport.server;
import static org.dorlanor.stextras.quest.QuestAssignmentTest.DAILY;
import static org.dorlanor.stextras.quest.QuestAssignmentTest.REQUIRED;
import static org.dorlanor.stextras.quest.QuestAssignmentTest.WEEKLY;
import static org.dorlanor.stextras.quest.QuestAssignmentTest.quests;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.schedule.QuestSchedule;
import org.dorlanor.stextras.quest.schedule.QuestScheduleSavedData;
import org.dorlanor.stextras.quest.schedule.QuestScheduleService;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.TextUtil;
import org.junit.jupiter.api.Test;

class QuestCommandsTest {
    /**
     * What a player sees when running a subcommand above their permission level; tests count how
     * often it appears.
     */
    private static final String DENIED = "[to Q5Cmd] Incorrect argument for command";

    @Test
    void questCommandsShowAnyonesOwnQuestsButManageOnlyAtLevelTwoAndOnlyKnownIds() throws Exception {
        // The player may read their own summary and daily list, but removing a quest and listing
        // another player's quests are both refused, which the later count of two checks.
        String out = console("join Q5Cmd", "as Q5Cmd stextras quests summary", "as Q5Cmd stextras quests list active daily",
                "as Q5Cmd stextras quests manage remove " + DAILY, "as Q5Cmd stextras quests list active Q5Cmd",
                "stextras quests manage add stextras:nope Q5Cmd", "stextras quests manage remove " + DAILY + " Q5Cmd",
                "stextras quests manage complete " + WEEKLY + " Q5Cmd", "stextras quests manage complete all Q5Cmd required",
                "stextras quests manage cooldown reset " + DAILY + " Q5Cmd");
        assertTrue(out.contains("[to Q5Cmd] " + sc("[quest summary]")), out);
        assertTrue(out.contains("(" + DAILY + ")"), out);
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is exactly the
        // number of matches.
        assertEquals(2, out.split(java.util.regex.Pattern.quote(DENIED), -1).length - 1, out);
        assertTrue(out.contains(sc("unknown quest") + " Q5Cmd"), out);
        // Completing all required quests reports 1, the single required quest a new character
        // gets.
        assertTrue(out.contains(sc("completed active quests") + " Q5Cmd -> 1 [" + sc("required") + "]"), out);
        // Cooldown reset only applies to repeatable quests, so using it on the daily gives this
        // message.
        assertTrue(out.contains(sc("not a repeatable quest") + " Q5Cmd"), out);

        STExtrasQuestStorage store = quests("Q5Cmd");
        // The operator's remove took the daily off, while the player's own attempt was refused.
        assertEquals(Set.of(), store.active(QuestCategory.DAILY));
        assertEquals(Set.of(WEEKLY), store.completed(QuestCategory.WEEKLY));
        assertEquals(Set.of(REQUIRED), store.completed(QuestCategory.REQUIRED));
        // Adding the daily back restores it, so a removal can be undone with add.
        console("stextras quests manage add " + DAILY + " Q5Cmd");
        assertEquals(Set.of(DAILY), store.active(QuestCategory.DAILY));
    }

    @Test
    void racePrestigeCommandsListQuestsAndMarkRacesAtLevelTwo() throws Exception {
        // Marking and unmarking are each sent twice, so the second call of each has to report that
        // nothing changed.
        String out = console("join Q5Cmd", "stextras race prestige races Q5Cmd",
                "stextras race prestige mark-complete stextras:kobold Q5Cmd", "stextras race prestige mark-complete stextras:kobold Q5Cmd",
                "as Q5Cmd stextras race prestige races", "stextras race prestige unmark-complete stextras:kobold Q5Cmd",
                "stextras race prestige unmark-complete stextras:kobold Q5Cmd", "stextras race prestige quests stextras:kobold Q5Cmd",
                "stextras race prestige quests stextras:nope Q5Cmd", "as Q5Cmd stextras race prestige mark-complete stextras:kobold");
        assertTrue(out.contains("Kobold (stextras:kobold) [" + sc("pending") + "]"), out);
        assertTrue(out.contains(sc("race already complete") + " Q5Cmd"), out);
        // The player's own races listing, run after the mark, shows kobold as complete.
        assertTrue(out.contains("Kobold (stextras:kobold) [" + sc("complete") + "]"), out);
        assertTrue(out.contains(sc("race not complete") + " Q5Cmd"), out);
        assertTrue(out.contains("(stextras:race_stextras_kobold_0)"), out);
        // An unknown race id still gets a display name built from its path.
        assertTrue(out.contains(sc("no race prestige quests for") + " Nope (stextras:nope)"), out);
        assertTrue(out.contains(DENIED), out);
        // The race ends up not complete: it was unmarked twice and the player's own mark was
        // refused.
        assertFalse(quests("Q5Cmd").hasCompletedRace(class_2960.method_60654("stextras:kobold")));
    }

    @Test
    void requiredCommandsPreviewAndApplyAtLevelTwoForPrestigeOneAndUp() throws Exception {
        // Applying at prestige 3 after completing all required quests makes the required quest
        // active again.
        String out = console("join Q5Cmd", "stextras quests manage complete all Q5Cmd required", "stextras required apply Q5Cmd 3",
                "stextras required preview 2", "stextras required preview 0", "as Q5Cmd stextras required preview 1");
        assertTrue(out.contains("(" + REQUIRED + ") [" + sc("novice") + "]"), out);
        // Preview rejects prestige 0 at the argument level, since its integer argument has a
        // minimum of 1.
        assertTrue(out.contains("Integer must not be less than 1, found 0"), out);
        assertTrue(out.contains(DENIED), out);
        assertEquals(Set.of(REQUIRED), quests("Q5Cmd").active(QuestCategory.REQUIRED));
        // The apply also cleared the completed required set instead of keeping the earlier
        // completion.
        assertEquals(Set.of(), quests("Q5Cmd").completed(QuestCategory.REQUIRED));
    }

    @Test
    void scheduleCommandsAnswerEveryoneWhileChangesNeedLevelThreeAndTheMaster() throws Exception {
        QuestSchedule schedule = QuestScheduleSavedData.get(server()).schedule();
        // The nonce is read first so the test can tell whether a roll really happened.
        int nonce = schedule.dailyNonce;
        try {
            // Info, count get and time are open to the player; roll and count set are refused, and
            // with the master off even the console's count change and roll are turned down.
            String out = console("join Q5Cmd", "as Q5Cmd stextras schedule info", "as Q5Cmd stextras schedule count get",
                    "as Q5Cmd stextras schedule time weekly", "as Q5Cmd stextras schedule roll daily",
                    "as Q5Cmd stextras schedule count set daily 1", "stextras schedule master set false",
                    "stextras schedule master get", "stextras schedule count set daily 1", "stextras schedule roll daily");
            assertTrue(out.contains("- " + sc("daily count") + ": " + schedule.dailyCount), out);
            assertTrue(out.contains(sc("weekly reset in")), out);
            assertEquals(2, out.split(java.util.regex.Pattern.quote(DENIED), -1).length - 1, out);
            assertTrue(out.contains(sc("schedule master") + " -> " + "false"), out);
            assertTrue(out.contains(sc("only the schedule master can change counts")), out);
            // The unchanged nonce shows that the console's daily roll was refused while the master
            // was off.
            assertEquals(nonce, schedule.dailyNonce);
        } finally {
            // The master flag is shared server state, so it is turned back on even when an assert
            // fails.
            QuestScheduleService.setMaster(true);
        }
        console("stextras schedule roll daily");
        // With the master back on the same roll goes through and raises the nonce by one.
        assertEquals(nonce + 1, schedule.dailyNonce);
    }

    private static String sc(String text) {
        return TextUtil.toSmallCaps(text);
    }
}
