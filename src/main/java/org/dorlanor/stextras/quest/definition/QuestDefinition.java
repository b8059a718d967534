/*
 * Holds one quest's settings as mutable public fields and passes NBT conversion in both directions
 * to QuestDefinitionNbtCodec, so new fields must be handled there to survive a round trip.
 */
package org.dorlanor.stextras.quest.definition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1311;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.codec.QuestDefinitionNbtCodec;

public class QuestDefinition {

    public class_2960 id;
    public String name;
    public QuestObjectiveType creator;
    public List<class_2960> types = new ArrayList<>();
    public int amount;
    public QuestRewardSet rewards;

    public QuestCategory category;
    public QuestRarity rarity;
    public int prestige;
    /**
     * Starts at -1 unless a value is assigned.
     */
    public int cooldownSeconds = -1;
    public class_2960 race;
    public class_1311 mobCategory;
    public List<String> tags = List.of();
    /**
     * A negative bound counts as unset: hasStageConstraint is true once either bound is zero or
     * more, so minStage 0 with maxStage -1 is a constraint.
     */
    public int minStage = -1;
    public int maxStage = -1;
    public boolean statFirst = false;

    /**
     * Only a MASTER creator returns true; every other creator, and a null one, returns false.
     */
    public boolean noAmountRequired() {
        return creator == QuestObjectiveType.MASTER;
    }

    public boolean hasStageConstraint() {
        return minStage >= 0 || maxStage >= 0;
    }

    public class_2487 toNbt() {
        return QuestDefinitionNbtCodec.toNbt(this);
    }

    public static QuestDefinition fromNbt(class_2487 tag) {
        return QuestDefinitionNbtCodec.fromNbt(tag);
    }
}
