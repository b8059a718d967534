// Stand-in for Tensura's entity types: the bosses this mod's prestige config names, put in the entity type registry as Tensura does at start.
package io.github.manasmods.tensura.registry.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class TensuraEntityTypes {
    public static void init() {
        for (String path : new String[] {"charybdis", "elemental_colossus", "hinata_sakaguchi", "orc_lord", "shizu", "supermassive_slime"}) {
            class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("tensura", path), new class_1299<>(class_1311.field_6302));
        }
    }
}
