// Stand-in for Minecraft's StructurePlaceSettings (net.minecraft.class_3492): the mod only passes it through.
package net.minecraft;

public class class_3492 {
}
