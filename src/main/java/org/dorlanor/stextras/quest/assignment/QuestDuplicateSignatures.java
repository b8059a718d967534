/*
 * Builds text signatures for quests so that assignment code can avoid giving a player two quests
 * with the same signature. A signature combines the quest's creator with its sorted types, mob
 * category and sorted tags. collectActiveSignatures gathers the signatures of the player's active
 * quests, addSignature and addSignatures extend that set as quests are chosen, and isBlocked tests
 * a candidate against it. These collect, add and test methods do nothing, or return an empty set
 * or false, when the skipDupe setting in PrestigeUtils.CONFIG_PRESTIGE is off.
 */
package org.dorlanor.stextras.quest.assignment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

final class QuestDuplicateSignatures {
    private QuestDuplicateSignatures() {
    }

    static boolean shouldSkipDupes() {
        return PrestigeUtils.CONFIG_PRESTIGE.skipDupe;
    }

    static Set<String> collectActiveSignatures(STExtrasQuestStorage store, QuestCategory... excludedExtras) {
        Set<String> signatures = new HashSet<>();
        // The result is always a new mutable HashSet, even when empty, so callers can keep adding
        // to it with addSignature.
        if (!shouldSkipDupes() || store == null) {
            return signatures;
        }

        // Repeatable and race-prestige quests are never scanned, and any categories passed in are
        // excluded as well.
        EnumSet<QuestCategory> excluded = EnumSet.of(QuestCategory.REPEATABLE, QuestCategory.RACE_PRESTIGE);
        if (excludedExtras != null) {
            Collections.addAll(excluded, excludedExtras);
        }

        for (QuestCategory category : QuestCategory.values()) {
            if (excluded.contains(category)) {
                continue;
            }
            for (class_2960 id : store.active(category)) {
                // A definition that resolves to null, or whose signature is null, adds nothing to
                // the set.
                addSignature(signatures, QuestRegistry.INSTANCE.byId(id));
            }
        }
        return signatures;
    }

    static boolean isBlocked(QuestDefinition quest, Set<String> blockedSignatures) {
        if (!shouldSkipDupes() || blockedSignatures == null || blockedSignatures.isEmpty()) {
            return false;
        }
        String signature = signatureOf(quest);
        return signature != null && blockedSignatures.contains(signature);
    }

    static void addSignature(Set<String> blockedSignatures, QuestDefinition quest) {
        if (!shouldSkipDupes() || blockedSignatures == null) {
            return;
        }
        String signature = signatureOf(quest);
        if (signature != null) {
            blockedSignatures.add(signature);
        }
    }

    static void addSignatures(Set<String> blockedSignatures, Iterable<class_2960> questIds) {
        if (!shouldSkipDupes() || blockedSignatures == null || questIds == null) {
            return;
        }
        for (class_2960 questId : questIds) {
            addSignature(blockedSignatures, QuestRegistry.INSTANCE.byId(questId));
        }
    }

    /**
     * A null result means repeatable quests, race-prestige quests, quests without a creator and
     * quests with no types, mob category or tags never block others and are never blocked.
     */
    static String signatureOf(QuestDefinition quest) {
        if (quest == null) {
            return null;
        }
        if (quest.category == QuestCategory.REPEATABLE || quest.category == QuestCategory.RACE_PRESTIGE) {
            return null;
        }
        if (quest.creator == null) {
            return null;
        }

        List<String> parts = new ArrayList<>();
        if (quest.types != null && !quest.types.isEmpty()) {
            // Null types and blank tags are dropped and the rest are sorted, so the order in which
            // they are listed does not change the signature.
            List<String> types = quest.types.stream()
                    .filter(java.util.Objects::nonNull)
                    .map(class_2960::toString)
                    .sorted()
                    .toList();
            if (!types.isEmpty()) {
                parts.add("types:" + String.join(",", types));
            }
        }
        if (quest.mobCategory != null) {
            parts.add("mob:" + quest.mobCategory.method_6133());
        }
        if (quest.tags != null && !quest.tags.isEmpty()) {
            List<String> tags = quest.tags.stream()
                    .filter(tag -> tag != null && !tag.isBlank())
                    .sorted()
                    .toList();
            if (!tags.isEmpty()) {
                parts.add("tags:" + String.join(",", tags));
            }
        }
        if (parts.isEmpty()) {
            return null;
        }

        // Example: creator X with types [minecraft:zombie, minecraft:husk], no mob category and
        // tag boss gives X|types:minecraft:husk,minecraft:zombie|tags:boss.
        return quest.creator.name() + "|" + String.join("|", parts);
    }
}
