// Stand-in for Fabric Loader's client launch in one process with the integrated server: the client entrypoints and the client's own player.
package net.fabricmc.loader.standin;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class ClientMain {
    private static boolean initialized;

    private ClientMain() {}

    /** Calls the fabric.mod.json client entrypoints once per process, after the main ones. */
    public static synchronized void initClientMods() throws Exception {
        ServerMain.initMods();
        if (initialized) return;
        initialized = true;
        for (String cls : ModJson.entrypoints(ModJson.read(), "client")) ServerMain.call(cls, "onInitializeClient");
    }

    /**
     * The client joins the integrated server as this player: the client's LocalPlayer (same UUID as the server
     * player) exists before the server's join runs, so the packets sent on join reach it.
     */
    public static synchronized class_746 join(MinecraftServer server, String name) throws Exception {
        initClientMods();
        class_310 mc = class_310.method_1551();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        mc.method_1507(null);
        mc.field_1687 = new class_638(server.method_30002());
        mc.field_1761 = new class_636();
        mc.field_1724 = new class_746(mc.field_1687, new GameProfile(id, name));
        server.standinJoin(name);
        return mc.field_1724;
    }

    /** The client leaves the world: no screen, player, level or game mode (the server player stays joined). */
    public static synchronized void leave() {
        class_310 mc = class_310.method_1551();
        mc.method_1507(null);
        mc.field_1724 = null;
        mc.field_1687 = null;
        mc.field_1761 = null;
    }
}
