/*
 * Adds a chance-based Rimuru katana drop to one loot table that another mod defines. The change is
 * made by hooking the loot table modification event when init runs.
 */
package org.dorlanor.stextras.registary;

import dev.architectury.event.events.common.LootEvent;

import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_77;

import org.dorlanor.stextras.registary.item.STExtrasItems;

public final class STExtrasLootTables {
    private static final class_2960 RIMURU_OGRE_FIGHT_LOOT_TABLE =
            class_2960.method_60655("tensura_neb", "entities/rimuru_ogre_fight");

    private STExtrasLootTables() {}

    public static void init() {
        LootEvent.MODIFY_LOOT_TABLE.register((lootTable, context, builtin) -> {
            // Tables that are not builtin, such as ones replaced by a datapack, are skipped, as is
            // every other table id.
            if (!builtin || !RIMURU_OGRE_FIGHT_LOOT_TABLE.equals(lootTable.method_29177())) {
                return;
            }
            // Adds a pool with one roll of the katana, gated by a 0.15 random-chance condition.
            context.addPool(class_55.method_347()
                    .method_352(class_44.method_32448(1))
                    .method_351(class_77.method_411(STExtrasItems.RIMURU_KATANA.get())
                            .method_421(class_219.method_932(0.15f))));
        });
    }
}
