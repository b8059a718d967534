// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): a small dedicated server driven by the stand-in loader's console.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.ReloadListenerRegistry;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_3065;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3302;
import net.minecraft.class_3324;
import net.minecraft.class_3442;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7157;

public class MinecraftServer {
    private static MinecraftServer current;

    private final Path worldDir;
    /**
     * The seed comes from the standin.seed property, default 12345, whereas the game reads it from
     * the world's saved settings.
     */
    private final long seed = Long.getLong("standin.seed", 12345L);
    private final class_3324 playerList = new class_3324();
    private final Map<String, class_2487> savedPlayers = new HashMap<>();
    private final Map<UUID, class_3442> stats = new HashMap<>();
    private class_3218 overworld;
    private final Map<class_5321<class_1937>, class_3218> otherLevels = new HashMap<>();
    private class_1928 gameRules;
    private class_2170 commands;
    private final class_5455 registryAccess = new class_5455();
    private Map<class_2960, class_52> lootTables = Map.of();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public static MinecraftServer standinCurrent() { return current; }

    public void standinStart() {
        current = this;
        overworld = new class_3218(this, class_1937.field_25179, seed);
        gameRules = new class_1928();
        commands = new class_2170();
        class_3065.method_13390(commands.method_9235());
        CommandRegistrationEvent.EVENT.invoker().register(commands.method_9235(), new class_7157() {}, class_2170.class_5364.field_25420);
        standinReload();
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(this);
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(this);
    }

    /** One tick: every player ticks, then the post-tick event fires. */
    public void standinTick() {
        for (class_3222 player : playerList.method_14571().toArray(new class_3222[0])) player.method_5773();
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    public int standinRunConsole(String command) {
        return commands.method_44252(method_3739(), command);
    }

    public int standinRunAs(String name, String command) {
        class_3222 player = playerList.method_14566(name);
        if (player == null) {
            System.out.println("No player named " + name);
            return 0;
        }
        // The player always runs at permission level 0, whereas the game gives a player's commands
        // their operator level.
        return commands.method_44252(new class_2168(this, player, 0, false), command);
    }

    /** Creates the player (offline-mode UUID from the name), reads its saved data if it was here before, and fires PLAYER_JOIN. */
    public class_3222 standinJoin(String name) {
        class_3222 online = playerList.method_14566(name);
        if (online != null) return online;
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, overworld, new GameProfile(id, name));
        class_2487 saved = savedPlayers.get(name);
        if (saved != null) player.method_5749(saved);
        playerList.method_14571().add(player);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    /** Saves the player's data in memory for the next join and removes it. */
    public void standinLeave(String name) {
        class_3222 player = playerList.method_14566(name);
        if (player == null) return;
        class_2487 tag = new class_2487();
        player.method_5652(tag);
        // Player data is kept only in memory, keyed by name, and is lost when the process ends;
        // the game writes it to the world's playerdata folder, keyed by UUID.
        savedPlayers.put(player.method_7334().getName(), tag);
        playerList.method_14571().remove(player);
    }

    /** Respawn: a new player object takes the old one's place; its restoreFrom fires PLAYER_CLONE, as the game's does. */
    public class_3222 standinRespawn(String name) {
        class_3222 old = playerList.method_14566(name);
        if (old == null) return null;
        // The new player is always put in the overworld, whereas the game respawns the player at
        // their respawn point, which may be in another dimension.
        class_3222 player = new class_3222(this, overworld, old.method_7334());
        PlayerEvent.PLAYER_CLONE.invoker().clone(old, player, false);
        playerList.method_14571().set(playerList.method_14571().indexOf(old), player);
        return player;
    }

    /** The player travels to another dimension (its level made on first use) and CHANGE_DIMENSION fires, as in the game. */
    public void standinChangeDimension(String name, class_5321<class_1937> to) {
        class_3222 player = playerList.method_14566(name);
        class_5321<class_1937> from = player.method_37908().method_27983();
        player.standinSetLevel(to.equals(class_1937.field_25179) ? overworld : otherLevels.computeIfAbsent(to, k -> new class_3218(this, k, seed)));
        PlayerEvent.CHANGE_DIMENSION.invoker().change(player, from, to);
    }

    /** Runs every server-data reload listener over the classpath and world datapacks. */
    public void standinReload() {
        StandinResourceManager resources = new StandinResourceManager(worldDir);
        for (class_3302 listener : ReloadListenerRegistry.listeners(class_3264.field_14190)) listener.standinReload(resources);
        lootTables = class_52.standinLoad(resources);
    }

    /** The loot table loaded under this id (null if none). */
    public class_52 standinLootTable(class_2960 id) { return lootTables.get(id); }

    public void standinStop() {
        for (class_3222 player : playerList.method_14571().toArray(new class_3222[0])) standinLeave(player.method_7334().getName());
        if (current == this) current = null;
    }

    /**
     * Stats live only in memory; the game saves them per player in the world's stats folder.
     */
    public class_3442 standinStatsFor(UUID id) { return stats.computeIfAbsent(id, k -> new class_3442()); }

    /** getPlayerList */
    public class_3324 method_3760() { return playerList; }

    /** overworld */
    public class_3218 method_30002() { return overworld; }

    /** getGameRules */
    public class_1928 method_3767() { return gameRules; }

    /** getCommands */
    public class_2170 method_3734() { return commands; }

    /** createCommandSourceStack: the console, permission 4. */
    public class_2168 method_3739() { return new class_2168(this, null, 4, false); }

    /** registryAccess */
    public class_5455 method_30611() { return registryAccess; }
}
