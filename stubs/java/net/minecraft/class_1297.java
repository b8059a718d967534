// Stand-in for Minecraft's Entity (net.minecraft.class_1297): id, type, level, position, motion; only the members this mod uses.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final class_1299<?> type;
    private class_1937 level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 motion = new class_243(0, 0, 0);
    public int field_6012;          // tickCount
    public float field_6017;        // fallDistance
    public boolean field_5960;      // noPhysics: moves through blocks

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    protected void standinSetUuid(UUID uuid) { this.uuid = uuid; }

    /** The entity is moved to another level (a player changing dimension keeps its object). */
    public void standinSetLevel(class_1937 level) { this.level = level; }

    public UUID method_5667() { return uuid; }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return level; }
    public MinecraftServer method_5682() { return level instanceof class_3218 sl ? sl.method_8503() : null; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public void method_5859(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public class_243 method_18798() { return motion; }
    public void method_18799(class_243 motion) { this.motion = motion; }

    /** getBbWidth */
    public float method_17681() { return 0.6f; }

    /** getBbHeight */
    public float method_17682() { return 1.8f; }

    /** getBoundingBox: a 0.6 x 1.8 box standing at the position. */
    public class_238 method_5829() { return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    /** playSound: sounds are not played here. */
    public void method_5783(class_3414 sound, float volume, float pitch) {}

    /** sendSystemMessage: plain entities ignore messages. */
    public void method_43496(class_2561 message) {}

    /** tick */
    public void method_5773() { field_6012++; }

    /** saveWithoutId: writes the common data and then the subclass data. */
    public class_2487 method_5647(class_2487 tag) {
        // The UUID is written as a string here, whereas the game stores it as an array of four
        // ints.
        tag.method_10582("UUID", uuid.toString());
        method_5652(tag);
        return tag;
    }

    /** addAdditionalSaveData */
    public void method_5652(class_2487 tag) {}

    /** readAdditionalSaveData */
    public void method_5749(class_2487 tag) {}
}
