/*
 * Stores one reward item id with a count, written to and read from an NBT compound under the keys
 * "id" and "count".
 */
package org.dorlanor.stextras.quest.definition;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

public class QuestRewardItem {
    public class_2960 id;
    public int count = 1;

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        // A null id is left out of the tag, and fromNbt then leaves id null.
        if (id != null) {
            tag.method_10582("id", id.toString());
        }
        tag.method_10569("count", count);
        return tag;
    }

    public static QuestRewardItem fromNbt(class_2487 tag) {
        QuestRewardItem item = new QuestRewardItem();
        if (tag.method_10545("id")) {
            item.id = class_2960.method_60654(tag.method_10558("id"));
        }
        // Read even when the key is absent, in which case the result is 0 rather than the field
        // default of 1.
        item.count = tag.method_10550("count");
        return item;
    }
}
