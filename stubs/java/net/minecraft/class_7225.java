// Stand-in for Minecraft's HolderLookup (net.minecraft.class_7225) with its Provider (class_7874); only passed along here.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
