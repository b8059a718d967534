/*
 * Sets up a player's quests on the server and forwards schedule rerolls and race-prestige calls to
 * the specialized assignment services. setupQuests runs the full sequence: required quests for an
 * empty character, a schedule refresh, a check of the player's quest storage against the saved
 * schedule, then repeatables and race prestige. Most other public methods pass their arguments
 * straight through, so the actual behaviour lives in ScheduledQuestAssignmentService and
 * RacePrestigeAssignmentService.
 */
package org.dorlanor.stextras.quest.assignment;

import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.quest.schedule.QuestSchedule;
import org.dorlanor.stextras.quest.schedule.QuestScheduleSavedData;
import org.dorlanor.stextras.quest.schedule.QuestScheduleService;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class PlayerQuestAssignmentService {

    /**
     * Order matters: required quests go in first, while a new character has no quests yet; then
     * the global schedule is refreshed so the player is checked against the current period, and
     * repeatables and race prestige fill around them.
     */
    public static void setupQuests(MinecraftServer server, class_3222 player) {
        ensureRequiredApplied(player);

        QuestScheduleService.ensureScheduleUpToDate(server);

        ensurePlayerMatchesSchedule(server, player);

        RepeatableQuestService.ensureRepeatablesApplied(player);
        RacePrestigeAssignmentService.ensureForCurrentRace(player, false, false);
    }

    public static void ensurePlayerMatchesSchedule(MinecraftServer server, class_3222 player) {
        // The schedule is read from the server's saved data; setupQuests refreshes it first, but
        // calling this method alone uses whatever schedule is currently stored.
        QuestSchedule schedule = QuestScheduleSavedData.get(server).schedule();
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();

        // The boolean from validateAgainst is forwarded unchanged as freshReroll to
        // applyCurrentToPlayer.
        boolean fresh = store.validateAgainst(schedule);

        applyCurrentToPlayer(server, player, fresh);
    }

    public static void applyCurrentToPlayer(MinecraftServer server, class_3222 player, boolean freshReroll) {
        ScheduledQuestAssignmentService.applyCurrentToPlayer(server, player, freshReroll);
    }

    public static void ensureRacePrestigeForCurrentRace(class_3222 player) {
        RacePrestigeAssignmentService.ensureForCurrentRace(player);
    }

    /**
     * Overload that forwards statFirst; setupQuests instead calls the three-argument form with
     * both flags false.
     */
    public static void ensureRacePrestigeForCurrentRace(class_3222 player, boolean statFirst) {
        RacePrestigeAssignmentService.ensureForCurrentRace(player, statFirst);
    }

    public static boolean tryCompleteRacePrestigeForCurrentRace(class_3222 player) {
        return RacePrestigeAssignmentService.tryCompleteForCurrentRace(player);
    }

    public static void rerollPlayerQuestsDaily(MinecraftServer server, class_3222 player) {
        ScheduledQuestAssignmentService.rerollPlayerQuestsDaily(server, player);
    }

    public static void rerollPlayerQuestsWeekly(MinecraftServer server, class_3222 player) {
        ScheduledQuestAssignmentService.rerollPlayerQuestsWeekly(server, player);
    }

    public static void rerollPlayerQuestsBoth(MinecraftServer server, class_3222 player) {
        ScheduledQuestAssignmentService.rerollPlayerQuestsBoth(server, player);
    }

    /**
     * The daily and weekly flags choose which rerolls run, while the daily, weekly and both
     * methods above call their own dedicated service methods rather than this one.
     */
    public static void rerollPlayerQuests(MinecraftServer server, class_3222 player, boolean daily, boolean weekly) {
        ScheduledQuestAssignmentService.rerollPlayerQuests(server, player, daily, weekly);
    }

    private static void ensureRequiredApplied(class_3222 player) {
        Set<class_2960> active = STExtarsStorage.Quests.active(player);
        Set<class_2960> completed = STExtarsStorage.Quests.completed(player);

        // Required quests are applied only when the player has neither active nor completed
        // quests, so a player with, say, one completed quest and none active is left alone; the
        // Tensura reset counter is passed along to the selector.
        if (active.isEmpty() && completed.isEmpty()) {
            RequiredQuestSelector.applyRequiredOnCharacterReset(player,
                    TensuraStorages.getPlayerDataFrom(player).getResetCounter());
        }
    }

    private PlayerQuestAssignmentService() {}
}
