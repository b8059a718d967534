/*
 * Converts a QuestDefinition to and from a class_2487 compound, and fromNbt reads back the keys
 * that toNbt writes. Optional fields are written only when they are set. fromNbt restores a field
 * only when its key is present and otherwise keeps QuestDefinition's own defaults. Unknown creator
 * and category names fall back to fixed values instead of failing.
 */
package org.dorlanor.stextras.quest.codec;

import java.util.ArrayList;

import net.minecraft.class_1311;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.definition.QuestRewardSet;

public final class QuestDefinitionNbtCodec {
    /**
     * q.id is written without a null check, so it must be set before encoding.
     */
    public static class_2487 toNbt(QuestDefinition q) {
        class_2487 tag = new class_2487();

        tag.method_10582("id", q.id.toString());
        if (q.name != null) tag.method_10582("name", q.name);
        if (q.creator != null) tag.method_10582("creator", q.creator.name());
        if (q.category != null) tag.method_10582("category", q.category.name());
        if (q.rarity != null) tag.method_10582("rarity", q.rarity.name());

        tag.method_10569("prestige", q.prestige);
        tag.method_10569("amount", q.amount);

        if (!q.types.isEmpty()) {
            class_2499 arr = new class_2499();
            for (class_2960 t : q.types) arr.add(class_2519.method_23256(t.toString()));
            tag.method_10566("types", arr);
        }

        if (q.mobCategory != null) tag.method_10582("mobCategory", q.mobCategory.name());
        if (q.race != null) tag.method_10582("race", q.race.toString());
        // A stage bound is written only when it is 0 or more, so the -1 "no bound" value is stored
        // as an absent key.
        if (q.minStage >= 0) tag.method_10569("minStage", q.minStage);
        if (q.maxStage >= 0) tag.method_10569("maxStage", q.maxStage);

        // An empty tag list is not written, so it decodes as a null list rather than an empty one.
        if (q.tags != null && !q.tags.isEmpty()) {
            class_2499 tagsList = new class_2499();
            for (String tagName : q.tags) {
                tagsList.add(class_2519.method_23256(tagName));
            }
            tag.method_10566("tags", tagsList);
        }

        if (q.rewards != null) tag.method_10566("rewards", q.rewards.toNbt());
        return tag;
    }

    /**
     * The id key is read unconditionally; every other field is guarded or has a fallback.
     */
    public static QuestDefinition fromNbt(class_2487 tag) {
        QuestDefinition q = new QuestDefinition();

        q.id = class_2960.method_60654(tag.method_10558("id"));
        if (tag.method_10545("name")) q.name = tag.method_10558("name");

        // A missing or unknown creator name makes valueOf throw, and the catch falls back to
        // MASTER; category falls back to DAILY the same way.
        try { q.creator = QuestObjectiveType.valueOf(tag.method_10558("creator")); }
        catch (Exception e) { q.creator = QuestObjectiveType.MASTER; }

        try { q.category = QuestCategory.valueOf(tag.method_10558("category")); }
        catch (Exception e) { q.category = QuestCategory.DAILY; }

        // rarity and mobCategory have no catch, so an unknown name throws IllegalArgumentException
        // out of fromNbt.
        if (tag.method_10545("rarity")) q.rarity = QuestRarity.valueOf(tag.method_10558("rarity"));

        q.prestige = tag.method_10550("prestige");
        q.amount = tag.method_10550("amount");

        if (tag.method_10545("types")) {
            class_2499 arr = tag.method_10554("types", 8);
            for (int i = 0; i < arr.size(); i++) {
                q.types.add(class_2960.method_60654(arr.method_10608(i)));
            }
        } else if (tag.method_10545("type")) {
            q.types.add(class_2960.method_60654(tag.method_10558("type")));
        }

        if (tag.method_10545("mobCategory")) q.mobCategory = class_1311.valueOf(tag.method_10558("mobCategory"));
        if (tag.method_10545("race")) q.race = class_2960.method_60654(tag.method_10558("race"));

        if (tag.method_10545("minStage")) q.minStage = tag.method_10550("minStage");
        if (tag.method_10545("maxStage")) q.maxStage = tag.method_10550("maxStage");

        if (tag.method_10545("tags")) {
            class_2499 tagsList = tag.method_10554("tags", 8);
            q.tags = new ArrayList<>();
            for (int i = 0; i < tagsList.size(); i++) {
                q.tags.add(tagsList.method_10608(i));
            }
        }

        // After decoding, rewards is never null; an empty QuestRewardSet stands in when the key is
        // absent.
        if (tag.method_10545("rewards")) q.rewards = QuestRewardSet.fromNbt(tag.method_10562("rewards"));
        else q.rewards = new QuestRewardSet();

        return q;
    }

    private QuestDefinitionNbtCodec() {}
}
