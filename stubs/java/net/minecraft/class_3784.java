// Stand-in for Minecraft's StructurePoolElement (net.minecraft.class_3784): base of the elements a template pool holds.
package net.minecraft;

public abstract class class_3784 {
}
