package org.dorlanor.stextras.player;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;

import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;

/**
 * The client of one server player while a test runs: its packets go to the server as that player,
 * and the sync_player_data tags the server sends it are kept in order. On close the previous
 * client player and the mod's own client receiver are put back.
 */
final class ClientSide implements AutoCloseable {
    final List<class_2487> synced = new ArrayList<>();
    private final class_746 previous = class_310.method_1551().field_1724;

    ClientSide(class_3222 player) {
        class_310.method_1551().field_1724 = new class_746(player.method_37908(), player.method_7334());
        NetworkManager.registerReceiver(NetworkManager.s2c(), STExtrasPlayerStorageSync.TYPE,
                STExtrasPlayerStorageSync.STREAM_CODEC, (payload, ctx) -> synced.add(payload.data()));
    }

    class_2487 last() {
        return synced.getLast();
    }

    @Override
    public void close() {
        class_310.method_1551().field_1724 = previous;
        STExtrasPlayerStorageSync.registerClient();
    }
}
