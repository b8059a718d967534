/*
 * Boots the shared test server and checks that the mod came up with its mixins applied.
 */
package org.dorlanor.stextras;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void modStartsThroughTheAgentWithItsMixinsApplied() throws Exception {
        ServerTestSupport.server();
        // A joined player implementing ISTExtrasPlayer shows that the player mixin was applied.
        assertInstanceOf(ISTExtrasPlayer.class, ServerTestSupport.server().standinJoin("Starter"));
        // The schedule info command only answers if the mod's commands are registered.
        assertTrue(ServerTestSupport.console("stextras schedule info").contains("ᴍᴀꜱᴛᴇʀ: true"));
    }
}
