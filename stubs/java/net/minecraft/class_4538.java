// Stand-in for Minecraft's LevelReader (net.minecraft.class_4538): only used as a type here.
package net.minecraft;

public interface class_4538 {
}
