// Stand-in for Minecraft's PreparableReloadListener (net.minecraft.class_3302): one plain reload call.
package net.minecraft;

public interface class_3302 {
    void standinReload(class_3300 resourceManager);
}
