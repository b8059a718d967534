// Stand-in for Minecraft's ServerPlayer (net.minecraft.class_3222): a player on the stand-in server; only the members this mod uses.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;   // server
    public class_3244 field_13987;              // connection
    public final class_3225 field_13974 = new class_3225(this);   // gameMode
    private final class_3442 stats;

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, profile);
        this.field_13995 = server;
        this.field_13987 = new class_3244(this);
        this.stats = server.standinStatsFor(profile.getId());
    }

    /** serverLevel */
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    /** getStats */
    public class_3442 method_14248() { return stats; }

    /** sendSystemMessage: printed to stdout. */
    @Override
    public void method_43496(class_2561 message) {
        // Minecraft sends this to the client as a packet; this stub only prints it.
        System.out.println("[to " + method_7334().getName() + "] " + message.getString());
    }

    /** tick (the server calls it every tick) */
    @Override
    public void method_5773() { super.method_5773(); }

    /** addAdditionalSaveData (called by the server when the player leaves) */
    @Override
    public void method_5652(class_2487 tag) {
        tag.method_10569("XpTotal", standinExperiencePoints());
    }

    /** readAdditionalSaveData (called by the server when a known player joins) */
    @Override
    public void method_5749(class_2487 tag) {
        if (tag.method_10545("XpTotal")) method_7255(tag.method_10550("XpTotal"));
    }
}
