/*
 * Registers every network packet of the mod in two steps. init runs on both sides; it registers
 * the common part of each packet and adds server handlers for the four screen and skill lock
 * requests. initClient adds client receivers for the quest, player storage, boss kill and quest
 * definition sync packets. The shared common registration in init is what the matching handlers in
 * initClient and in the server calls rely on.
 */
package org.dorlanor.stextras.registary;

import org.dorlanor.stextras.net.C2S.OpenPrestigeScreenPacket;
import org.dorlanor.stextras.net.C2S.OpenSkillLockScreenPacket;
import org.dorlanor.stextras.net.C2S.SkillLockPacket;
import org.dorlanor.stextras.net.C2S.SkillUnlockPacket;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;
import org.dorlanor.stextras.net.STExtrasQuestSync;

public final class STExtrasNet {
    private STExtrasNet() {}

    public static void init() {
        STExtrasQuestSync.registerCommon();
        STExtrasPlayerStorageSync.registerCommon();
        STExtrasBossKillsSync.registerCommon();
        // The client-to-server request packets need both a common and a server registration. The
        // sync packets sent from the server get only the common one here, and initClient adds
        // their client part.
        OpenPrestigeScreenPacket.registerCommon();
        OpenPrestigeScreenPacket.registerServer();
        OpenSkillLockScreenPacket.registerCommon();
        OpenSkillLockScreenPacket.registerServer();
        SkillLockPacket.registerCommon();
        SkillLockPacket.registerServer();
        SkillUnlockPacket.registerCommon();
        SkillUnlockPacket.registerServer();
        SyncQuestDefinitionsPacket.registerCommon();
    }

    public static void initClient() {
        STExtrasQuestSync.registerClient();
        STExtrasPlayerStorageSync.registerClient();
        STExtrasBossKillsSync.registerClient();
        SyncQuestDefinitionsPacket.registerClient();
    }
}
