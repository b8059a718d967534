/*
 * Checks the mod's player data through its console commands and through a ClientSide that receives
 * the sync packets. It covers the summary output and refused input. It also checks that essence,
 * soul grade and both locked-skill lists survive ticks, rejoin, dimension change and respawn. Each
 * test uses its own player name so state set in one does not leak into another.
 */
package org.dorlanor.stextras.player;

import static org.dorlanor.stextras.ServerTestSupport.console;
import static org.dorlanor.stextras.ServerTestSupport.server;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.tensura.registry.dimension.TensuraDimensions;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.junit.jupiter.api.Test;

class PlayerDataTest {
    /**
     * The skill id each test locks through the console.
     */
    private static final class_2960 SAGE = class_2960.method_60655("tensura", "sage");

    @Test
    void playerCommandsSetTheDataThatTheSummaryShows() throws Exception {
        // Essence set to 120 and 3 added to a new player's soul grade, with one skill in each lock
        // list, so the summary must read 120, 3, 1 and 1.
        String out = console("join P3Alex", "stextras player essence set 120 P3Alex",
                "stextras player soulgrade add 3 P3Alex", "stextras player locked-skills lock tensura:sage P3Alex",
                "stextras player admin-locked-skills lock stextras:keen_nose P3Alex", "stextras player summary P3Alex");
        assertTrue(out.contains("ᴇꜱꜱᴇɴᴄᴇ: 120\n- ꜱᴏᴜʟ ɢʀᴀᴅᴇ: 3\n- ʟᴏᴄᴋᴇᴅ ꜱᴋɪʟʟꜱ: 1\n- ᴀᴅᴍɪɴ ʟᴏᴄᴋᴇᴅ ꜱᴋɪʟʟꜱ: 1"), out);
    }

    @Test
    void playerCommandsRefuseBadInputAndPlayersBelowLevelTwo() throws Exception {
        // Sage is locked twice so the second attempt hits the already-locked error. Keen nose was
        // never locked and sage never admin-locked, which gives the two unlock errors.
        String out = console("join P3Err", "stextras player locked-skills lock tensura:nope P3Err",
                "stextras player locked-skills lock tensura:sage P3Err", "stextras player locked-skills lock tensura:sage P3Err",
                "stextras player locked-skills unlock stextras:keen_nose P3Err",
                "stextras player admin-locked-skills unlock tensura:sage P3Err",
                "stextras player essence set -1 P3Err", "as P3Err stextras player essence set 9");
        assertTrue(out.contains("ᴇʀʀᴏʀ ᴜɴᴋɴᴏᴡɴ ꜱᴋɪʟʟ P3Err -> Nope (tensura:nope)"), out);
        assertTrue(out.contains("ᴇʀʀᴏʀ ꜱᴋɪʟʟ ᴀʟʀᴇᴀᴅʏ ʟᴏᴄᴋᴇᴅ P3Err -> Sage (tensura:sage)"), out);
        assertTrue(out.contains("ᴇʀʀᴏʀ ꜱᴋɪʟʟ ᴡᴀꜱ ɴᴏᴛ ʟᴏᴄᴋᴇᴅ P3Err -> Keen Nose (stextras:keen_nose)"), out);
        assertTrue(out.contains("ᴇʀʀᴏʀ ꜱᴋɪʟʟ ᴡᴀꜱ ɴᴏᴛ ᴀᴅᴍɪɴ ʟᴏᴄᴋᴇᴅ P3Err -> Sage (tensura:sage)"), out);
        // -1 is rejected by the integer argument's minimum of 0, and running the command as P3Err
        // itself is refused with a message sent to that player, so essence stays 0.
        assertTrue(out.contains("Integer must not be less than 0, found -1"), out);
        assertTrue(out.contains("[to P3Err] Incorrect argument for command"), out);
        assertEquals(0, ((ISTExtrasPlayer) server().method_3760().method_14566("P3Err")).getReincarnationEssence());
    }

    @Test
    void dataIsSyncedOnTickJoinAndDimensionChangeSavedAndCopiedOnRespawn() throws Exception {
        MinecraftServer server = server();
        try (ClientSide client = new ClientSide(server.standinJoin("P3Data"))) {
            console("stextras player essence set 40 P3Data", "stextras player locked-skills lock tensura:sage P3Data");
            // Server changes do not reach the client at once; it reads 0 until the next tick syncs
            // it.
            assertEquals(0, client.storage.getReincarnationEssence());
            console("tick");
            assertEquals(40, client.storage.getReincarnationEssence());
            assertEquals(List.of(SAGE), client.storage.getLockedSkills());

            // The client value is set to -1 before each event, so reading 40 afterwards shows that
            // the event sent a fresh sync.
            client.storage.setReincarnationEssence(-1);
            console("leave P3Data", "join P3Data");
            ISTExtrasPlayer rejoined = (ISTExtrasPlayer) server.method_3760().method_14566("P3Data");
            // Rejoining loads the saved 40 and sage lock into the new server player.
            assertEquals(40, rejoined.getReincarnationEssence());
            assertEquals(List.of(SAGE), rejoined.getLockedSkills());
            assertEquals(40, client.storage.getReincarnationEssence());

            client.storage.setReincarnationEssence(-1);
            server.standinChangeDimension("P3Data", TensuraDimensions.LABYRINTH);
            // A dimension change alone, with no tick, must resync the client.
            assertEquals(40, client.storage.getReincarnationEssence());

            console("stextras player soulgrade set 5 P3Data", "stextras player admin-locked-skills lock stextras:keen_nose P3Data");
            // Respawning gives a new player object; all four values must be copied over, and the
            // client must receive the soul grade 5 set just before.
            class_3222 respawned = server.standinRespawn("P3Data");
            ISTExtrasPlayer copy = (ISTExtrasPlayer) respawned;
            assertEquals(List.of(40, 5, List.of(SAGE), List.of(class_2960.method_60655("stextras", "keen_nose"))),
                    List.of(copy.getReincarnationEssence(), copy.getSoulGrade(), copy.getLockedSkills(), copy.getAdminLockedSkills()));
            assertEquals(5, client.storage.getSoulGrade());
        }
    }
}
