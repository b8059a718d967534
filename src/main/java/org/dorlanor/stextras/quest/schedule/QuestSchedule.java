/*
 * Holds the shared quest schedule for the daily and weekly periods. For each period it stores a
 * code for the current period, how many quests to assign, and a nonce that forceRoll raises on
 * each reroll within that period. toNbt and fromNbt write and read these six fields under fixed
 * keys.
 */
package org.dorlanor.stextras.quest.schedule;

import net.minecraft.class_2487;

public class QuestSchedule {

    /**
     * -1 marks a period that has not been recorded yet, so the first check in QuestScheduleService
     * sees a code that differs from today's and rolls a count.
     */
    public long dailyCode = -1;
    public int dailyCount = 0;
    public int dailyNonce = 0;

    public long weeklyCode = -1;
    public int weeklyCount = 0;
    public int weeklyNonce = 0;

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_10544("daily_code", dailyCode);
        tag.method_10569("daily_count", dailyCount);
        tag.method_10569("daily_nonce", dailyNonce);
        tag.method_10544("weekly_code", weeklyCode);
        tag.method_10569("weekly_count", weeklyCount);
        tag.method_10569("weekly_nonce", weeklyNonce);
        return tag;
    }

    /**
     * Keys missing from the tag keep the field defaults, so a partial tag still loads.
     */
    public static QuestSchedule fromNbt(
            class_2487 tag
    ) {
        QuestSchedule schedule = new QuestSchedule();

        if (tag.method_10545("daily_code")) {
            schedule.dailyCode = tag.method_10537("daily_code");
        }
        if (tag.method_10545("daily_count")) {
            schedule.dailyCount = tag.method_10550("daily_count");
        }
        if (tag.method_10545("daily_nonce")) {
            schedule.dailyNonce = tag.method_10550("daily_nonce");
        }
        if (tag.method_10545("weekly_code")) {
            schedule.weeklyCode = tag.method_10537("weekly_code");
        }
        if (tag.method_10545("weekly_count")) {
            schedule.weeklyCount = tag.method_10550("weekly_count");
        }
        if (tag.method_10545("weekly_nonce")) {
            schedule.weeklyNonce = tag.method_10550("weekly_nonce");
        }

        return schedule;
    }
}
