package org.dorlanor.stextras.client;

import static org.dorlanor.stextras.ServerTestSupport.console;
import static org.dorlanor.stextras.ServerTestSupport.server;

import dev.architectury.networking.NetworkManager;

import net.fabricmc.loader.standin.ClientMain;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;

/**
 * The client of the test run: it joins the shared integrated server as a player of its own, as single-player does.
 * Client test classes extend it for its cleanup after each test and after the class.
 */
abstract class Client {
    static final class_310 MC = class_310.method_1551();

    static class_3222 join(String name) throws Exception {
        ClientMain.join(server(), name);
        return server().method_3760().method_14566(name);
    }

    /** One frame of the open screen (and overlay) with the mouse there: the text drawn, tooltip lines included. */
    static String render(int mouseX, int mouseY) {
        return String.join("\n", MC.standinRender(mouseX, mouseY).standinTexts());
    }

    @AfterEach
    void leave() {
        ClientMain.leave();
        MC.method_18502(null);
    }

    /**
     * After a class's tests no client is left. The client's sync_quest_defs receiver filled the quest
     * registry, which the integrated server shares, with synced copies (these carry no cooldowns):
     * the packet goes to no one now and the definitions are read again.
     */
    @AfterAll
    static void restoreQuestRegistry() throws Exception {
        NetworkManager.registerReceiver(NetworkManager.s2c(), SyncQuestDefinitionsPacket.TYPE,
                SyncQuestDefinitionsPacket.STREAM_CODEC, (packet, context) -> {});
        console("reload");
    }

}
