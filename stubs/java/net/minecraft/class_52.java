// Stand-in for Minecraft's LootTable (net.minecraft.class_52): a loaded table with the pools added to it as it loads (the pools
// written in its JSON are not read here); loading fires Architectury's LootEvent.MODIFY_LOOT_TABLE, as the game's loot hooks do.
package net.minecraft;

import dev.architectury.event.events.common.LootEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.StandinResourceManager;

public class class_52 {
    private static final class_5321<class_2378<class_52>> LOOT_TABLE = class_5321.method_29180(class_2960.method_60655("minecraft", "loot_table"));

    public final List<class_55> standinPools = new ArrayList<>();

    /** Host: loads every data/<ns>/loot_table/**.json; each fires MODIFY_LOOT_TABLE, builtin unless a world datapack supplied it. */
    public static Map<class_2960, class_52> standinLoad(StandinResourceManager resources) {
        Map<class_2960, class_52> tables = new TreeMap<>();
        for (class_2960 file : resources.standinList("loot_table").keySet()) {
            String path = file.method_12832();
            if (!path.endsWith(".json")) continue;
            class_2960 id = class_2960.method_60655(file.method_12836(), path.substring("loot_table/".length(), path.length() - ".json".length()));
            class_52 table = new class_52();
            LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(class_5321.method_29179(LOOT_TABLE, id),
                    pool -> table.standinPools.add(pool.standinBuild()), resources.standinBuiltin(file));
            tables.put(id, table);
        }
        return tables;
    }
}
