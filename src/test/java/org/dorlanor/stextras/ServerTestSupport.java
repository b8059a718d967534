package org.dorlanor.stextras;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.standin.ServerMain;
import net.minecraft.server.MinecraftServer;

/**
 * One stand-in server per test run, started through the loader stand-in as the start command does;
 * console lines run as on the real console and their printed output is returned.
 */
public final class ServerTestSupport {
    private static MinecraftServer server;
    private static Path world;

    /**
     * Synchronized so that tests running in parallel boot only one server and share it.
     */
    public static synchronized MinecraftServer server() throws Exception {
        if (server == null) {
            world = Files.createTempDirectory("stextras-world");
            server = ServerMain.boot(world);
        }
        return server;
    }

    /**
     * Boots the server first if needed, so the world is set.
     */
    public static Path world() throws Exception {
        server();
        return world;
    }

    /** Runs console lines (verbs as in ServerMain) and returns what they printed. */
    public static synchronized String console(String... lines) throws Exception {
        MinecraftServer s = server();
        // System.out is global, so console is synchronized; the old stream is restored in finally,
        // even when a line throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                // The limit of 3 keeps the command after "as Name" whole, spaces included.
                String[] p = line.split(" ", 3);
                switch (p[0]) {
                    case "join" -> s.standinJoin(p[1]);
                    case "leave" -> s.standinLeave(p[1]);
                    case "as" -> s.standinRunAs(p[1], p[2]);
                    case "reload" -> s.standinReload();
                    case "tick" -> s.standinTick();
                    // Any other verb runs as a console command, with the full line.
                    default -> s.standinRunConsole(line);
                }
            }
        } finally {
            System.setOut(old);
        }
        String text = out.toString(StandardCharsets.UTF_8);
        // Echoed to the real output, so test logs still show it.
        old.print(text);
        return text;
    }

    private ServerTestSupport() {
    }
}
