/*
 * Persists one QuestSchedule through the server's saved-data storage under a fixed key, nested in
 * a "schedule" compound. get returns the stored instance, creating it with the factory or filling
 * it through load. Callers change the returned schedule in place and then call method_80, as
 * QuestScheduleService does after each change.
 */
package org.dorlanor.stextras.quest.schedule;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class QuestScheduleSavedData extends class_18 {

    private static final String KEY = "stextras_global_quests";

    /**
     * Final and shared: load copies fields into this object instead of replacing it, and
     * schedule() hands out this same object.
     */
    private final QuestSchedule schedule =
            new QuestSchedule();

    public QuestSchedule schedule() {
        return this.schedule;
    }

    public static QuestScheduleSavedData get(
            MinecraftServer server
    ) {
        class_26 storage =
                server.method_30002()
                        .method_17983();

        // Looks up KEY, using the constructor for fresh data and load for a stored tag. The
        // provider argument is ignored.
        return storage.method_17924(
                new class_18.class_8645<>(
                        QuestScheduleSavedData::new,
                        (tag, provider) -> load(tag),
                        class_4284.field_19212
                ),
                KEY
        );
    }

    public static QuestScheduleSavedData load(
            class_2487 tag
    ) {
        QuestScheduleSavedData data =
                new QuestScheduleSavedData();

        // Without a "schedule" tag the defaults stay, with both codes at -1, so the next check
        // rolls new counts.
        if (tag.method_10545("schedule")) {
            QuestSchedule loaded =
                    QuestSchedule.fromNbt(
                            tag.method_10562("schedule")
                    );
            data.schedule().dailyCode = loaded.dailyCode;
            data.schedule().dailyCount = loaded.dailyCount;
            data.schedule().dailyNonce = loaded.dailyNonce;
            data.schedule().weeklyCode = loaded.weeklyCode;
            data.schedule().weeklyCount = loaded.weeklyCount;
            data.schedule().weeklyNonce = loaded.weeklyNonce;
        }
        return data;
    }

    @Override
    public class_2487 method_75(
            class_2487 tag,
            class_7225.class_7874 provider
    ) {
        tag.method_10566("schedule",
                this.schedule.toNbt());
        return tag;
    }
}
