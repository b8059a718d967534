package org.dorlanor.stextras.client;

import static org.dorlanor.stextras.ServerTestSupport.server;

import net.fabricmc.loader.standin.ClientMain;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;

/**
 * The client of the test run: it joins the shared integrated server as a player of its own, as single-player does.
 * Client test classes extend it for its cleanup after each test.
 */
abstract class Client {
    /**
     * One client instance shared by all client tests.
     */
    static final class_310 MC = class_310.method_1551();

    static class_3222 join(String name) throws Exception {
        ClientMain.join(server(), name);
        // After the client joins, its player on the server is looked up by name.
        return server().method_3760().method_14566(name);
    }

    /** One frame of the open screen (and overlay) with the mouse there: the text drawn, tooltip lines included. */
    static String render(int mouseX, int mouseY) {
        return String.join("\n", MC.standinRender(mouseX, mouseY).standinTexts());
    }

    @AfterEach
    void leave() {
        ClientMain.leave();
        // Clears any overlay, so that the next test starts without one.
        MC.method_18502(null);
    }
}
