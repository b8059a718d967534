/*
 * Gives a quest's rewards to a server player in a fixed order: items, then experience, then
 * reincarnation essence, then commands. Each part runs only when its field is non-null and, for
 * numbers, positive. Nothing is granted when rewards is null or when isEmpty reports true.
 */
package org.dorlanor.stextras.quest.reward;

import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestRewardItem;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;

public final class QuestRewardService {
    public static void grant(class_3222 player, QuestDefinition quest) {
        if (quest.rewards == null || quest.rewards.isEmpty()) return;

        // Items
        if (quest.rewards.items != null) {
            for (QuestRewardItem itemReward : quest.rewards.items) {
                // A null lookup result is skipped. A count below 1 still gives one item, so a
                // count of 0 yields a stack of 1.
                class_1792 item = class_7923.field_41178.method_10223(itemReward.id);
                if (item != null) {
                    player.method_31548().method_7398(
                            new class_1799(item, Math.max(1, itemReward.count))
                    );
                }
            }
        }

        // XP
        if (quest.rewards.xp != null && quest.rewards.xp > 0) {
            player.method_7255(quest.rewards.xp);
        }

        // Reincarnation essence (with reset-count boost)
        if (quest.rewards.re != null && quest.rewards.re > 0) {
            // Adds the boosted amount to the current essence. The boost comes from GetREBoosted,
            // which is given the Tensura reset counter, the base re value and the quest category.
            int current = ((ISTExtrasPlayer) player).getReincarnationEssence();
            ((ISTExtrasPlayer) player).setReincarnationEssence(
                    current + STExtarsStorage.Player.GetREBoosted(
                            TensuraStorages.getPlayerDataFrom(player).getResetCounter(),
                            quest.rewards.re,
                            quest.category
                    )
            );
        }

        // Commands
        if (quest.rewards.commands != null) {
            MinecraftServer server = player.field_13995;
            for (String command : quest.rewards.commands) {
                // Each command runs through server.method_3734 with a source from
                // server.method_3739, not a source built from the player.
                server.method_3734().method_44252(
                        server.method_3739().method_9217(),
                        command
                );
            }
        }
    }

    private QuestRewardService() {}
}
