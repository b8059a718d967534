/*
 * Bundles a quest's rewards (items, re and xp amounts, and command strings) and converts them to
 * and from an NBT compound. Null or empty lists and null or non-positive numbers count as absent:
 * isEmpty ignores them and toNbt omits them, so an empty set writes an empty compound. fromNbt
 * always fills items and commands with lists, so a round trip turns null lists into empty ones.
 */
package org.dorlanor.stextras.quest.definition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

public class QuestRewardSet {
    public List<QuestRewardItem> items;
    /**
     * Boxed so null can mark an unset amount; zero and negative values are treated the same as
     * null everywhere in this class.
     */
    public Integer re;
    public Integer xp;
    public List<String> commands;

    public boolean isEmpty() {
        return (items == null || items.isEmpty()) &&
                (re == null || re <= 0) &&
                (xp == null || xp <= 0) &&
                (commands == null || commands.isEmpty());
    }

    /**
     * Example: re = 0, xp = 50, no items and no commands writes only "xp", and reading it back
     * gives re null and xp 50.
     */
    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        if (re != null && re > 0) tag.method_10569("re", re);
        if (xp != null && xp > 0) tag.method_10569("xp", xp);

        if (items != null && !items.isEmpty()) {
            class_2499 itemList = new class_2499();
            for (QuestRewardItem item : items) {
                itemList.add(item.toNbt());
            }
            tag.method_10566("items", itemList);
        }

        if (commands != null && !commands.isEmpty()) {
            class_2499 cmdList = new class_2499();
            for (String cmd : commands) {
                cmdList.add(class_2519.method_23256(cmd));
            }
            tag.method_10566("commands", cmdList);
        }

        return tag;
    }

    /**
     * Only keys that are present are read, so a missing "re" or "xp" stays null instead of
     * becoming 0.
     */
    public static QuestRewardSet fromNbt(class_2487 tag) {
        QuestRewardSet rewards = new QuestRewardSet();
        if (tag.method_10545("re")) {
            rewards.re = tag.method_10550("re");
        }
        if (tag.method_10545("xp")) {
            rewards.xp = tag.method_10550("xp");
        }

        // Created before the key check so a decoded set never has null items or commands, even
        // when the tag lacks those keys.
        rewards.items = new ArrayList<>();
        if (tag.method_10545("items")) {
            // 10 = compound tag type
            class_2499 itemList = tag.method_10554("items", 10);
            for (int i = 0; i < itemList.size(); i++) {
                rewards.items.add(QuestRewardItem.fromNbt(itemList.method_10602(i)));
            }
        }

        rewards.commands = new ArrayList<>();
        if (tag.method_10545("commands")) {
            // 8 = string tag type
            class_2499 cmdList = tag.method_10554("commands", 8);
            for (int i = 0; i < cmdList.size(); i++) {
                rewards.commands.add(cmdList.method_10608(i));
            }
        }

        return rewards;
    }
}
