/*
 * Keeps the global daily and weekly quest counts in step with UTC calendar time. Every 600 server
 * ticks, ensureScheduleUpToDate compares the stored period codes with the current UTC epoch day
 * and seven-day week. On a master server, it rolls new counts from a seed that depends only on the
 * period code and a server-level value, so repeated checks within one period give the same count.
 * In the shown code, a non-master server changes its schedule only through applyRemoteSchedule.
 * Every change is saved, announced through QuestScheduleEvents.SYNC with a copy of the schedule,
 * and followed by a reassignment check for each online player.
 */
package org.dorlanor.stextras.quest.schedule;

import dev.architectury.event.events.common.TickEvent;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;

public final class QuestScheduleService {

    /**
     * Volatile, so a change made by setMaster on another thread is seen by the tick handler.
     */
    private static volatile boolean MASTER = true;

    private static final int CHECK_INTERVAL_TICKS = 600;
    /**
     * Incremented on each post tick. At 20 ticks per second, a check runs every 30 seconds.
     */
    private static int tickCounter = 0;

    public static boolean isMaster() {
        return MASTER;
    }

    public static void setMaster(boolean master) {
        MASTER = master;
    }

    public static void initServerHooks() {
        // Register once only. Each extra call adds another listener that increments the same
        // counter, so checks would run more often.
        TickEvent.SERVER_POST.register(server -> {
            if (++tickCounter % CHECK_INTERVAL_TICKS == 0) {
                ensureScheduleUpToDate(server);
            }
        });
    }

    public static long currentDailyCodeUtc() {
        return LocalDate.now(ZoneOffset.UTC)
                .toEpochDay();
    }

    public static long currentWeeklyCodeUtc() {
        // Weeks are blocks of seven epoch days counted from day 0, not locale weeks. For example,
        // day 20000 falls in week 2857.
        return currentDailyCodeUtc() / 7;
    }

    /**
     * Seconds from now until the next UTC midnight. For example, at 18:00 UTC it returns 21600.
     */
    public static long secondsUntilNextDailyUtc() {

        long today = currentDailyCodeUtc();

        long nextSecond = LocalDate
                .ofEpochDay(today + 1)
                .atStartOfDay(ZoneOffset.UTC)
                .toEpochSecond();

        return nextSecond
                - Instant.now().getEpochSecond();
    }

    public static long secondsUntilNextWeeklyUtc() {

        long today = currentDailyCodeUtc();

        // The first day of the next seven-day block. For example, day 20000 gives (2857 + 1) * 7 =
        // 20006.
        long nextWeekStartDay =
                ((today / 7) + 1) * 7;

        long nextSecond = LocalDate
                .ofEpochDay(nextWeekStartDay)
                .atStartOfDay(ZoneOffset.UTC)
                .toEpochSecond();

        return nextSecond
                - Instant.now().getEpochSecond();
    }

    public static void ensureScheduleUpToDate(
            MinecraftServer server
    ) {
        QuestScheduleSavedData data =
                QuestScheduleSavedData.get(server);

        QuestSchedule schedule =
                data.schedule();

        boolean changed = false;

        long day =
                currentDailyCodeUtc();

        // Only the master rolls. A non-master keeps its old code until a remote schedule arrives.
        // The daily draw uses the day code as salt, with bounds 1 and 3.
        if (schedule.dailyCode != day
                && isMaster()) {
            schedule.dailyCode = day;
            schedule.dailyNonce = 0;
            schedule.dailyCount =
                    rollBetween(server, day, 1, 3);
            changed = true;
        }

        long week =
                currentWeeklyCodeUtc();

        if (schedule.weeklyCode != week
                && isMaster()) {
            schedule.weeklyCode = week;
            schedule.weeklyNonce = 0;
            // The weekly draw uses bounds 3 and 5 and a salt of week * 13L, rather than the raw
            // week code.
            schedule.weeklyCount =
                    rollBetween(server, week * 13L, 3, 5);
            changed = true;
        }

        // Saves first, then fires SYNC with authoritative true, then rechecks each online player,
        // so listeners and players both see the new values.
        if (changed) {
            data.method_80();

            QuestScheduleEvents.SYNC
                    .invoker()
                    .onSync(
                            server,
                            getScheduleSnapshot(server),
                            true
                    );

            for (class_3222 player
                    : server.method_3760().method_14571()) {
                PlayerQuestAssignmentService
                        .ensurePlayerMatchesSchedule(
                                server,
                                player
                        );
            }
        }
    }

    /**
     * Copies a schedule received from elsewhere, without the master check. Each period is replaced
     * as a whole when any of its three fields differs. SYNC fires with false, which marks the
     * schedule as received rather than rolled here.
     */
    public static void applyRemoteSchedule(
            MinecraftServer server,
            QuestSchedule incoming
    ) {
        QuestScheduleSavedData data =
                QuestScheduleSavedData.get(server);

        QuestSchedule schedule =
                data.schedule();

        boolean changed = false;

        if (schedule.dailyCode != incoming.dailyCode
                || schedule.dailyCount != incoming.dailyCount
                || schedule.dailyNonce != incoming.dailyNonce) {
            schedule.dailyCode = incoming.dailyCode;
            schedule.dailyCount = incoming.dailyCount;
            schedule.dailyNonce = incoming.dailyNonce;
            changed = true;
        }

        if (schedule.weeklyCode != incoming.weeklyCode
                || schedule.weeklyCount != incoming.weeklyCount
                || schedule.weeklyNonce != incoming.weeklyNonce) {
            schedule.weeklyCode = incoming.weeklyCode;
            schedule.weeklyCount = incoming.weeklyCount;
            schedule.weeklyNonce = incoming.weeklyNonce;
            changed = true;
        }

        if (changed) {
            data.method_80();

            QuestScheduleEvents.SYNC
                    .invoker()
                    .onSync(
                            server,
                            getScheduleSnapshot(server),
                            false
                    );

            for (class_3222 player
                    : server.method_3760().method_14571()) {
                PlayerQuestAssignmentService
                        .ensurePlayerMatchesSchedule(
                                server,
                                player
                        );
            }
        }
    }

    public static void forceRoll(
            MinecraftServer server,
            boolean daily,
            boolean weekly
    ) {
        // Rerolls on demand and ignores the period codes. The nonce rises by one, and the count is
        // 1 or 3 plus a draw with bound 3, using the same base values as the scheduled roll. The
        // seed comes from System.nanoTime, so unlike the scheduled roll it does not repeat.
        if (!isMaster()) return;

        QuestScheduleSavedData data =
                QuestScheduleSavedData.get(server);

        QuestSchedule schedule =
                data.schedule();

        boolean changed = false;

        if (daily) {
            schedule.dailyNonce++;
            schedule.dailyCount =
                    1 + class_5819.method_43049(
                            seedFor(server,
                                    System.nanoTime())
                    ).method_43048(3);
            changed = true;
        }

        if (weekly) {
            schedule.weeklyNonce++;
            schedule.weeklyCount =
                    3 + class_5819.method_43049(
                            seedFor(server,
                                    System.nanoTime()
                                            ^ 0x5F3759DFL)
                    ).method_43048(3);
            changed = true;
        }

        if (changed) {
            data.method_80();

            QuestScheduleEvents.SYNC
                    .invoker()
                    .onSync(
                            server,
                            getScheduleSnapshot(server),
                            true
                    );

            for (class_3222 player
                    : server.method_3760().method_14571()) {
                PlayerQuestAssignmentService
                        .ensurePlayerMatchesSchedule(
                                server,
                                player
                        );
            }
        }
    }

    /**
     * Returns a detached copy with counts clamped at 0, so a stored count of -2 is sent as 0.
     * Changing the copy leaves the stored data untouched.
     */
    public static QuestSchedule getScheduleSnapshot(
            MinecraftServer server
    ) {
        QuestSchedule schedule =
                QuestScheduleSavedData.get(server)
                        .schedule();

        QuestSchedule copy =
                new QuestSchedule();

        copy.dailyCode = schedule.dailyCode;
        copy.dailyCount =
                Math.max(0, schedule.dailyCount);
        copy.dailyNonce = schedule.dailyNonce;

        copy.weeklyCode = schedule.weeklyCode;
        copy.weeklyCount =
                Math.max(0, schedule.weeklyCount);
        copy.weeklyNonce = schedule.weeklyNonce;

        return copy;
    }

    private static long seedFor(
            MinecraftServer server,
            long salt
    ) {
        // XORs the salt, multiplied by a fixed constant, with the value from
        // server.method_30002().method_8412(). The same salt on the same server always gives the
        // same seed.
        long worldSeed =
                server.method_30002()
                        .method_8412();

        return worldSeed
                ^ (salt * 0x9E3779B97F4A7C15L);
    }

    private static int rollBetween(
            MinecraftServer server,
            long salt,
            int min,
            int max
    ) {

        // The salt is XORed again with a fixed constant before seeding. The result is min plus a
        // draw bounded by max - min + 1, and it repeats for the same inputs.
        class_5819 random =
                class_5819.method_43049(
                        seedFor(server, salt ^ 0xC0FFEEL)
                );

        return min + random.method_43048(
                max - min + 1
        );
    }

    private QuestScheduleService() {
    }
}
