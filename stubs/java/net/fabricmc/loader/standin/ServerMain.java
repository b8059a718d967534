// Stand-in for Fabric Loader's dedicated-server launch: runs the mod's entrypoints and plays the server console.
package net.fabricmc.loader.standin;

import com.google.gson.JsonObject;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import io.github.manasmods.tensura.Tensura;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

public final class ServerMain {
    private static boolean initialized;
    private static volatile boolean running;

    private ServerMain() {}

    // Calls the fabric.mod.json main entrypoints once per process, after the Tensura stand-in this mod depends on.
    public static synchronized void initMods() throws Exception {
        if (initialized) return;
        initialized = true;
        Tensura.init();
        JsonObject mod = ModJson.read();
        for (String cls : ModJson.entrypoints(mod, "main")) call(cls, "onInitialize");
    }

    static void call(String cls, String method) throws Exception {
        Class<?> c = Class.forName(cls, true, ClassLoader.getSystemClassLoader());
        Object instance = c.getDeclaredConstructor().newInstance();
        c.getMethod(method).invoke(instance);
    }

    // Everything but the tick thread and the console: entrypoints, then a started server.
    public static MinecraftServer boot(Path worldDir) throws Exception {
        initMods();
        MinecraftServer server = new MinecraftServer(worldDir);
        server.standinStart();
        return server;
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = boot(Path.of(args.length > 0 ? args[0] : "world"));
        running = true;
        Thread ticker = new Thread(() -> tickLoop(server), "Server thread");
        ticker.setDaemon(true);
        ticker.start();
        System.out.println("Done! Console verbs: join <name>, leave <name>, as <name> <command>, reload, stop; other lines are commands.");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("stop")) break;
            try {
                synchronized (server) {
                    console(server, line);
                }
            } catch (Exception e) {
                System.out.println("Error: " + e);
                e.printStackTrace();
            }
            System.out.flush();
        }
        running = false;
        synchronized (server) {
            server.standinStop();
        }
        System.out.flush();
        System.exit(0);
    }

    private static void console(MinecraftServer server, String line) {
        String[] parts = line.split("\\s+", 3);
        boolean verb = parts[0].equals("join") || parts[0].equals("leave") || parts[0].equals("as");
        if (verb && parts.length < (parts[0].equals("as") ? 3 : 2)) {
            System.out.println("Usage: join <name> | leave <name> | as <name> <command>");
            return;
        }
        switch (parts[0]) {
            case "join" -> server.standinJoin(parts[1]);
            case "leave" -> server.standinLeave(parts[1]);
            case "as" -> server.standinRunAs(parts[1], dropSlash(parts[2]));
            case "reload" -> server.standinReload();
            default -> server.standinRunConsole(dropSlash(line));
        }
    }

    private static String dropSlash(String command) {
        return command.startsWith("/") ? command.substring(1) : command;
    }

    // 20 ticks a second; a tick never runs at the same time as a console line.
    private static void tickLoop(MinecraftServer server) {
        long next = System.nanoTime();
        while (running) {
            synchronized (server) {
                if (!running) return;
                try {
                    server.standinTick();
                } catch (Exception e) {
                    System.out.println("Error in tick: " + e);
                    e.printStackTrace();
                }
            }
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                // A tick that ran late is not caught up here: the schedule restarts from now,
                // whereas the game runs the ticks it fell behind on back to back.
                next = System.nanoTime();
            }
        }
    }
}
