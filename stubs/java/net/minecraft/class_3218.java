// Stand-in for Minecraft's ServerLevel (net.minecraft.class_3218): a server world with seed and saved data.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final long seed;
    private final class_26 dataStorage = new class_26();

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension, long seed) {
        super(dimension, false, seed);
        this.server = server;
        this.seed = seed;
    }

    /** getServer */
    public MinecraftServer method_8503() { return server; }

    /** getSeed */
    public long method_8412() { return seed; }

    /** getDataStorage */
    public class_26 method_17983() { return dataStorage; }
}
