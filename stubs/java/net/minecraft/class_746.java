// Stand-in for Minecraft's LocalPlayer (net.minecraft.class_746): the client's own player.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_746 extends class_1657 {
    public class_746(class_1937 level, GameProfile profile) {
        super(level, profile);
    }

    /** getEffect: the effects the server synced, those of its player. */
    @Override
    public class_1293 method_6112(class_6880<class_1291> effect) {
        class_1309 synced = standinSynced(this);
        return synced == this ? super.method_6112(effect) : synced.method_6112(effect);
    }

    /**
     * Host: the entity whose synced data a client-side read sees. For the local player that is the integrated
     * server's player with the same UUID (what the game's sync packets copy over); any other entity is itself.
     */
    public static class_1309 standinSynced(class_1309 entity) {
        MinecraftServer server = MinecraftServer.standinCurrent();
        if (!(entity instanceof class_746) || server == null) return entity;
        class_3222 twin = server.method_3760().method_14602(entity.method_5667());
        return twin != null ? twin : entity;
    }
}
