// Stand-in for Minecraft's MultiPlayerGameMode (net.minecraft.class_636): a menu button click goes to the server, which hands it to the player's open menu.
package net.minecraft;

import dev.architectury.registry.menu.MenuRegistry;
import net.minecraft.server.MinecraftServer;

public class class_636 {
    /** handleInventoryButtonClick: as the server handles ServerboundContainerButtonClickPacket. */
    public void method_2900(int containerId, int buttonId) {
        class_746 player = class_310.method_1551().field_1724;
        MinecraftServer server = MinecraftServer.standinCurrent();
        if (player == null || server == null) return;
        class_3222 sender = server.method_3760().method_14602(player.method_5667());
        class_1703 menu = sender == null ? null : MenuRegistry.openMenu(sender);
        // The server also checks stillValid before the click; this does not.
        if (menu != null && menu.field_7763 == containerId && !sender.method_7325()) menu.method_7604(sender, buttonId);
    }
}
