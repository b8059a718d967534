// Stand-in for Minecraft's NarratableEntry (net.minecraft.class_6379): narration is not done here.
package net.minecraft;

public interface class_6379 {
}
