package org.dorlanor.stextras.player;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;

import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.storage.player.client.ClientSTExtrasPlayerStorage;

/**
 * The client of one server player while a test runs: its packets go to the server as that player,
 * and the mod's own sync_player_data receiver fills its client storage. On close the previous
 * client player is put back.
 */
final class ClientSide implements AutoCloseable {
    final ClientSTExtrasPlayerStorage storage;
    /**
     * Captured before the constructor replaces it, so close can restore it.
     */
    private final class_746 previous = class_310.method_1551().field_1724;

    ClientSide(class_3222 player) {
        class_746 local = new class_746(player.method_37908(), player.method_7334());
        class_310.method_1551().field_1724 = local;
        // The new client player is itself the client storage.
        storage = (ClientSTExtrasPlayerStorage) local;
        // Registers the receiver so sync packets fill this storage.
        STExtrasPlayerStorageSync.registerClient();
    }

    @Override
    public void close() {
        class_310.method_1551().field_1724 = previous;
    }
}
