// Stand-in for Tensura's Charybdis cave data: its core block, a room template holding a Charybdis core, and the template pool
// tensura:charybdis_cave/rooms, put in the registries as Tensura's block registration and world-gen data would.
package io.github.manasmods.tensura.registry.structure;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3499;
import net.minecraft.class_3781;
import net.minecraft.class_3785;
import net.minecraft.class_5497;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class TensuraStructures {
    public static void init() {
        class_2248 core = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("tensura", "charybdis_core"), new class_2248());
        class_2960 room = class_2960.method_60655("tensura", "charybdis_cave/core_room");
        class_3499.standinRegister(room, new class_3499(List.of(
                new class_3499.class_3501(new class_2338(0, 0, 0), class_2246.field_10340.method_9564(), null),
                new class_3499.class_3501(new class_2338(0, 1, 0), core.method_9564(), null))));
        class_2378.method_10230(class_7923.standinRegistry(class_7924.field_41249), class_2960.method_60655("tensura", "charybdis_cave/rooms"),
                new class_3785(List.of(Pair.of(new class_3781(room, class_6880.method_40223(new class_5497(List.of()))), 1))));
    }
}
