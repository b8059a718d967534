/*
 * Builds the "schedule" command tree, which reads and changes the quest schedule held in
 * QuestScheduleSavedData for the source's server. Some branches only report: the daily and weekly
 * codes and counts, the master flag, and the time left until the next daily or weekly reset from
 * STExtarsStorage.Quests. The branches guarded by requires change state: they set counts, toggle
 * the master flag, force a roll, or re-apply the current schedule to players through
 * PlayerQuestAssignmentService. A count change runs in a fixed order: mutate the schedule, call
 * method_80 on the saved data, fire the SYNC event with a fresh snapshot, then re-apply to every
 * listed player. Handlers return 1 on success, 0 when refused or when master is false, and the
 * clamped seconds for the time queries.
 */
package org.dorlanor.stextras.command.system;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.command.support.CommandSupport;
import org.dorlanor.stextras.command.support.CommandText;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.quest.schedule.QuestSchedule;
import org.dorlanor.stextras.quest.schedule.QuestScheduleEvents;
import org.dorlanor.stextras.quest.schedule.QuestScheduleSavedData;
import org.dorlanor.stextras.quest.schedule.QuestScheduleService;
import org.dorlanor.stextras.storage.STExtarsStorage;

public final class ScheduleCommands {
    /**
     * Every handler is wired here through a method reference or lambda. The set, master set, roll
     * and apply all branches are gated with method_9259(3), and apply as a whole with
     * method_9259(2). As a result, apply self needs only the lower check, while apply all needs
     * both. Passing null to setCounts marks a side that must stay unchanged.
     */
    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("schedule")
                .then(class_2170.method_9247("info").executes(ScheduleCommands::handleInfo))
                .then(class_2170.method_9247("time")
                        .then(class_2170.method_9247("daily").executes(ctx -> handleTime(ctx, true)))
                        .then(class_2170.method_9247("weekly").executes(ctx -> handleTime(ctx, false))))
                .then(class_2170.method_9247("count")
                        .then(class_2170.method_9247("get").executes(ScheduleCommands::handleCounts))
                        .then(class_2170.method_9247("set")
                                .requires(src -> src.method_9259(3))
                                .then(class_2170.method_9247("daily")
                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(0))
                                                .executes(ctx -> setCounts(ctx, IntegerArgumentType.getInteger(ctx, "count"), null))))
                                .then(class_2170.method_9247("weekly")
                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(0))
                                                .executes(ctx -> setCounts(ctx, null, IntegerArgumentType.getInteger(ctx, "count")))))
                                .then(class_2170.method_9247("both")
                                        .then(class_2170.method_9244("daily", IntegerArgumentType.integer(0))
                                                .then(class_2170.method_9244("weekly", IntegerArgumentType.integer(0))
                                                        .executes(ctx -> setCounts(
                                                                ctx,
                                                                IntegerArgumentType.getInteger(ctx, "daily"),
                                                                IntegerArgumentType.getInteger(ctx, "weekly"))))))))
                .then(class_2170.method_9247("master")
                        .then(class_2170.method_9247("get").executes(ScheduleCommands::handleMasterGet))
                        .then(class_2170.method_9247("set")
                                .requires(src -> src.method_9259(3))
                                .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                        .executes(ScheduleCommands::handleMasterSet))))
                .then(class_2170.method_9247("roll")
                        .requires(src -> src.method_9259(3))
                        .then(class_2170.method_9247("daily").executes(ctx -> forceRoll(ctx, true, false)))
                        .then(class_2170.method_9247("weekly").executes(ctx -> forceRoll(ctx, false, true)))
                        .then(class_2170.method_9247("both").executes(ctx -> forceRoll(ctx, true, true))))
                .then(class_2170.method_9247("apply")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9247("self")
                                .executes(ctx -> applySelf(ctx, false))
                                .then(class_2170.method_9244("reset_progress", BoolArgumentType.bool())
                                        .executes(ctx -> applySelf(ctx, BoolArgumentType.getBool(ctx, "reset_progress")))))
                        .then(class_2170.method_9247("all")
                                .requires(src -> src.method_9259(3))
                                .executes(ctx -> applyAll(ctx, false))
                                .then(class_2170.method_9244("reset_progress", BoolArgumentType.bool())
                                        .executes(ctx -> applyAll(ctx, BoolArgumentType.getBool(ctx, "reset_progress"))))));
    }

    private static int handleInfo(CommandContext<class_2168> ctx) {
        // Both reset countdowns come from storage and not from the schedule object, so info can
        // show a timer even when this server is not master.
        long daily = STExtarsStorage.Quests.secondsUntilNextDaily();
        long weekly = STExtarsStorage.Quests.secondsUntilNextWeekly();
        QuestSchedule schedule = QuestScheduleSavedData.get(ctx.getSource().method_9211()).schedule();
        CommandSupport.panel(ctx, "schedule info", List.of(
                CommandText.keyValue("daily code", CommandText.value(schedule.dailyCode)),
                CommandText.keyValue("weekly code", CommandText.value(schedule.weeklyCode)),
                CommandText.keyValue("daily count", CommandText.number(schedule.dailyCount)),
                CommandText.keyValue("weekly count", CommandText.number(schedule.weeklyCount)),
                CommandText.keyValue("master", CommandText.bool(QuestScheduleService.isMaster())),
                CommandText.keyValue("next daily", CommandText.value(CommandSupport.formatDuration(daily))),
                CommandText.keyValue("next weekly", CommandText.value(CommandSupport.formatDuration(weekly)))
        ));
        // The command always reports success, whatever values the panel shows.
        return 1;
    }

    private static int handleCounts(CommandContext<class_2168> ctx) {
        // The counts are read live from saved data on each call, so they reflect any earlier set
        // or sync.
        QuestSchedule schedule = QuestScheduleSavedData.get(ctx.getSource().method_9211()).schedule();
        CommandSupport.panel(ctx, "schedule counts", List.of(
                CommandText.keyValue("daily", CommandText.number(schedule.dailyCount)),
                CommandText.keyValue("weekly", CommandText.number(schedule.weeklyCount))
        ));
        return 1;
    }

    private static int handleTime(CommandContext<class_2168> ctx, boolean daily) {
        // The boolean picks both the source of the countdown and the word used in the message.
        long seconds = daily
                ? STExtarsStorage.Quests.secondsUntilNextDaily()
                : STExtarsStorage.Quests.secondsUntilNextWeekly();
        String name = daily ? "daily" : "weekly";
        CommandSupport.info(ctx, class_2561.method_43473()
                .method_10852(CommandText.label(name + " reset in"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.value(CommandSupport.formatDuration(seconds))), false);
        // Returns the seconds as the command result, capped at Integer.MAX_VALUE because the
        // result must fit an int. For example, 90000 seconds returns 90000, while 3000000000
        // returns 2147483647.
        return (int) Math.min(Integer.MAX_VALUE, seconds);
    }

    private static int handleMasterGet(CommandContext<class_2168> ctx) {
        CommandSupport.info(ctx, class_2561.method_43473()
                .method_10852(CommandText.label("schedule master"))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.bool(QuestScheduleService.isMaster())), false);
        // The return value mirrors the flag as 1 or 0, so the command result carries the answer as
        // well as the chat message.
        return QuestScheduleService.isMaster() ? 1 : 0;
    }

    private static int handleMasterSet(CommandContext<class_2168> ctx) {
        boolean value = BoolArgumentType.getBool(ctx, "value");
        // The flag is stored before the schedule is brought up to date, so ensureScheduleUpToDate
        // runs with master already on.
        QuestScheduleService.setMaster(value);
        if (value) {
            // Only switching master on triggers an immediate catch-up. Switching it off changes
            // just the flag.
            QuestScheduleService.ensureScheduleUpToDate(ctx.getSource().method_9211());
        }
        CommandSupport.success(ctx, class_2561.method_43473()
                .method_10852(CommandText.label("schedule master set"))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.bool(value)), true);
        return 1;
    }

    private static int setCounts(CommandContext<class_2168> ctx, Integer dailyCount, Integer weeklyCount) {
        // Servers that are not master refuse the change and return 0 before they touch the
        // schedule. This stops them diverging from the master's counts.
        if (!QuestScheduleService.isMaster()) {
            CommandSupport.failure(ctx, class_2561.method_43473().method_10852(CommandText.label("only the schedule master can change counts")));
            return 0;
        }
        MinecraftServer server = ctx.getSource().method_9211();
        QuestSchedule schedule = QuestScheduleSavedData.get(server).schedule();
        // A null argument leaves that count as it is. For example, "count set daily 3" changes
        // dailyCount only, and weeklyCount keeps its old value.
        if (dailyCount != null) {
            // The argument type already enforces a minimum of 0. The max(0, …) keeps the field
            // non-negative for any direct caller as well.
            schedule.dailyCount = Math.max(0, dailyCount);
        }
        if (weeklyCount != null) {
            schedule.weeklyCount = Math.max(0, weeklyCount);
        }
        // The saved data is fetched again here, and this runs after both fields are written, so
        // one call covers both changes.
        QuestScheduleSavedData.get(server).method_80();
        // The snapshot is taken after the counts change, so SYNC listeners receive the new values.
        QuestScheduleEvents.SYNC.invoker().onSync(server, QuestScheduleService.getScheduleSnapshot(server), true);
        // Every listed player gets the current schedule again with reset set to true, the same as
        // "apply all true", so the new counts take effect right away.
        server.method_3760().method_14571().forEach(player -> PlayerQuestAssignmentService.applyCurrentToPlayer(server, player, true));
        // The message reads the final values back from the schedule. For example, after "set
        // weekly 2" with dailyCount 5, it shows daily: 5 and weekly: 2.
        CommandSupport.success(ctx, class_2561.method_43473()
                .method_10852(CommandText.label("schedule counts updated"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43470("(").method_27692(class_124.field_1063))
                .method_10852(CommandText.label("daily"))
                .method_10852(class_2561.method_43470(": ").method_27692(class_124.field_1063))
                .method_10852(CommandText.number(schedule.dailyCount))
                .method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1063))
                .method_10852(CommandText.label("weekly"))
                .method_10852(class_2561.method_43470(": ").method_27692(class_124.field_1063))
                .method_10852(CommandText.number(schedule.weeklyCount))
                .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1063)), true);
        return 1;
    }

    private static int forceRoll(CommandContext<class_2168> ctx, boolean daily, boolean weekly) {
        // The roll runs before the message is built. A roll is forced for whichever flags are
        // true, and the tree never passes both as false.
        QuestScheduleService.forceRoll(ctx.getSource().method_9211(), daily, weekly);
        // With both flags true the label is "daily and weekly". Otherwise it is "daily" when daily
        // is true, and "weekly" in the remaining case.
        String label = daily && weekly ? "daily and weekly" : daily ? "daily" : "weekly";
        CommandSupport.success(ctx, class_2561.method_43473()
                .method_10852(CommandText.label("schedule roll forced"))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.value(label)), true);
        return 1;
    }

    private static int applySelf(CommandContext<class_2168> ctx, boolean reset) {
        // The target is always the command source's own player, taken through CommandSupport.self.
        class_3222 player = CommandSupport.self(ctx);
        // The reset argument defaults to false when the reset_progress argument is omitted.
        PlayerQuestAssignmentService.applyCurrentToPlayer(ctx.getSource().method_9211(), player, reset);
        CommandSupport.success(ctx, applyLine(player, reset), true);
        return 1;
    }

    private static int applyAll(CommandContext<class_2168> ctx, boolean reset) {
        MinecraftServer server = ctx.getSource().method_9211();
        // Each player in the server's method_3760().method_14571() collection gets the current
        // schedule with the same reset value.
        server.method_3760().method_14571().forEach(player -> PlayerQuestAssignmentService.applyCurrentToPlayer(server, player, reset));
        // The count in the message reads the collection's size again after the loop, so it is the
        // size at the moment the reply is sent.
        CommandSupport.success(ctx, class_2561.method_43473()
                .method_10852(CommandText.label("schedule applied to players"))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.number(server.method_3760().method_14571().size()))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.tag("reset=" + reset, reset ? class_124.field_1054 : class_124.field_1080)), true);
        return 1;
    }

    /**
     * Builds the one-line reply for "apply self". The reset tag uses colour field_1054 when reset
     * is true and field_1080 when it is false, matching applyAll.
     */
    private static class_2561 applyLine(class_3222 player, boolean reset) {
        return class_2561.method_43473()
                .method_10852(CommandText.label("schedule applied"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.tag("reset=" + reset, reset ? class_124.field_1054 : class_124.field_1080));
    }

    /**
     * The class only holds static builders and handlers, so it cannot be instantiated.
     */
    private ScheduleCommands() {}
}
