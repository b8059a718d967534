package org.dorlanor.stextras.effect.skill;

import dev.architectury.event.events.common.TickEvent;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_4081;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

/**
 * Mob effect that grants flight and night vision while active, and undoes only what it granted
 * once the effect is gone.
 */
public class WispModeEffect extends class_1291 {

    /**
     * Static sets keyed by player UUID span all players and survive between ticks; they are
     * emptied only by serverTickCleanup.
     */
    private static final Set<UUID> TRACKED_PLAYERS = new HashSet<>();
    private static final Set<UUID> GRANTED_FLIGHT = new HashSet<>();
    private static final Set<UUID> GRANTED_NIGHT_VISION = new HashSet<>();

    // Register the server hook only once
    private static boolean hooksInitialized;

    public WispModeEffect() {
        super(class_4081.field_18271, 0xB0E0FF); // light blue tint
    }

    public static void initServerHooks() {
        // Guard keeps repeated calls from registering a second post-tick listener, which would run
        // cleanup twice per tick.
        if (hooksInitialized) return;
        hooksInitialized = true;
        TickEvent.SERVER_POST.register(server -> {
            serverTickCleanup(server);
        });
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // run every tick
        return true;
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        // Non-player entities are ignored but still keep the effect.
        if (!(entity instanceof class_3222 serverPlayer)) return true;
        UUID id = serverPlayer.method_5667();
        // Tracking lets the tick cleanup notice when the effect ends, since removal is not handled
        // here.
        TRACKED_PLAYERS.add(id);

        // 1) Grant Flight
        if (!(serverPlayer.method_7337() || serverPlayer.method_7325())) {
            boolean changed = false;
            // Read before changing anything, so flight the player already had is never recorded as
            // granted by this effect.
            boolean hadMayFly = serverPlayer.method_31549().field_7478;  // was mayfly already on?

            if (!serverPlayer.method_31549().field_7478) { // mayFly
                serverPlayer.method_31549().field_7478 = true;
                changed = true;
            }
            if (!serverPlayer.method_31549().field_7479) { // flying
                serverPlayer.method_31549().field_7479 = true;
                changed = true;
            }
            // Abilities are resent only when something changed, avoiding a packet every tick.
            if (changed) serverPlayer.method_7355(); // updateAbilities

            // remember we granted it because it wasn't already on
            if (!hadMayFly) GRANTED_FLIGHT.add(id);
        } else {
            // Spectator/Creative: make sure both mayFly and flying are on
            boolean changed = false;
            if (!serverPlayer.method_31549().field_7478) { serverPlayer.method_31549().field_7478 = true; changed = true; }
            if (!serverPlayer.method_31549().field_7479) { serverPlayer.method_31549().field_7479 = true; changed = true; }
            if (changed) {
                serverPlayer.method_7355();
            }
        }
        // reset fall distance while in this state
        serverPlayer.field_6017 = 0;

        // 2) Grant Night Vision (~15s) and mark as ours
        class_1293 nv = serverPlayer.method_6112(class_1294.field_5925); // NIGHT_VISION
        // Granted when there is no night vision, and renewed when ours has 220 ticks or fewer
        // left, so the 300 tick grant is topped up roughly every 80 ticks. Night vision from
        // another source is left as it is.
        if (nv == null || isOurNightVision(nv) && nv.method_5584() <= 220) {
            // Ambient with particles and icon hidden; cleanup relies on these flags to recognise
            // this grant.
            serverPlayer.method_6092(new class_1293(class_1294.field_5925, 300, 1, true, false, false));
            GRANTED_NIGHT_VISION.add(id);
        }

        return true;
    }

    // --- Cleanup and dimension filtering ---

    public static void serverTickCleanup(MinecraftServer server) {
        Iterator<UUID> it = TRACKED_PLAYERS.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            // A null lookup means the player is no longer on this server.
            class_3222 serverPlayer = server.method_3760().method_14602(id);
            if (serverPlayer == null) {
                // Player logged out before effect removal; clean sets
                GRANTED_FLIGHT.remove(id);
                GRANTED_NIGHT_VISION.remove(id);
                it.remove();
                continue;
            }
            // Players still under the effect are kept for the next tick.
            if (serverPlayer.method_6059(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE))) continue;
            // Cleanup runs before removal from tracking, while the granted sets still hold this
            // UUID.
            cleanupPlayer(serverPlayer, id);
            it.remove();
        }
    }

    public static boolean isDimensionBlacklisted(class_2960 dimensionId) {
        WispfolkConfig cfg = getConfig();
        // A null config or list means no dimension is blacklisted.
        return cfg != null && cfg.blacklistedDimensions != null
                && cfg.blacklistedDimensions.contains(dimensionId.toString());
    }

    public static boolean isOpacSupportEnabled() {
        WispfolkConfig cfg = getConfig();
        return cfg != null && cfg.opacSupport;
    }

    private static WispfolkConfig getConfig() {
        return ConfigRegistry.getConfig(WispfolkConfig.class);
    }

    /** Night vision as this effect grants it: amplifier 1, ambient, particles hidden. */
    private static boolean isOurNightVision(class_1293 inst) {
        return inst != null && inst.method_5578() == 1 && inst.method_5591() && !inst.method_5581();
    }

    private static void cleanupPlayer(class_3222 serverPlayer, UUID id) {
        // Only remove Night Vision if we granted it and it's still our ambient, hidden-particles effect
        if (GRANTED_NIGHT_VISION.remove(id)) {
            class_1293 inst = serverPlayer.method_6112(class_1294.field_5925);
            // Removes night vision only when amplifier, ambient and hidden particles all match the
            // grant, so night vision from other sources stays.
            if (isOurNightVision(inst)) {
                serverPlayer.method_6016(class_1294.field_5925);
            }
        }

        // Lifted before flight is removed, so the player does not drop while still inside blocks.
        popOutAbove(serverPlayer);

        // Remove flight only if we granted it and player isn't Creative/Spectator.
        if (!serverPlayer.method_7337() && !serverPlayer.method_7325() && GRANTED_FLIGHT.remove(id)) {
            serverPlayer.method_31549().field_7479 = false; // flying
            serverPlayer.method_31549().field_7478 = false; // mayFly
            serverPlayer.method_7355(); // updateAbilities
        }
    }

    /**
     * If the player's hitbox is currently inside a wall/ceiling, lift them upward
     * until the hitbox fits; preserves x/z and velocity.
     */
    private static void popOutAbove(class_3222 serverPlayer) {
        final double stepY = 0.5;       // how much to lift per iteration
        // 60 steps of 0.5 make up to 30 blocks of upward search.
        final int    maxSteps = 60;     // ~30 blocks upward search (plus we clamp to world ceiling)

        double startX = serverPlayer.method_23317();
        double startY = serverPlayer.method_23318();
        double startZ = serverPlayer.method_23321();
        class_243 vel = serverPlayer.method_18798();

        class_1937 level = serverPlayer.method_37908();

        // Upper limit for the lifted position
        int worldTopSafeY = level.method_31600() - 2; // maxY is exclusive; -2 leaves room for +0.1

        // If we aren't colliding, just reset fall distance
        if (level.method_8587(serverPlayer, serverPlayer.method_5829().method_1011(1.0e-6))) {
            serverPlayer.field_6017 = 0;
            return;
        }

        // Try successive step-ups
        for (int i = 0; i < maxSteps; i++) {
            // Step 0 tests the current height; later steps clamp to worldTopSafeY, so near the top
            // several steps may test the same height.
            double testY = Math.min(startY + (i * stepY), worldTopSafeY);

            // Move hitbox upward this amount and test intersection
            double dy = testY - serverPlayer.method_23318();
            // The offset is relative to the current position, which stays at startY until a free
            // spot is found.
            class_238 moved = serverPlayer.method_5829().method_989(0.0, dy, 0.0);

            if (level.method_8587(serverPlayer, moved.method_1011(1.0e-6))) {
                serverPlayer.method_5859(startX, testY, startZ);
                serverPlayer.method_18799(vel);   // restore velocity to avoid sticky feel
                serverPlayer.field_6017 = 0;
                return;
            }
        }

        // Fallback: put them just above the local top-most surface, then clamp to world bounds
        int surfaceY = level.method_8624(
                class_2902.class_2903.field_13203, // MOTION_BLOCKING
                class_3532.method_15357(startX),
                class_3532.method_15357(startZ)
        );
        // If the player was never free in 60 steps, they are placed 0.1 above the motion-blocking
        // heightmap at their column, e.g. surface 64 gives 64.1.
        double finalY = Math.min(surfaceY + 0.1, worldTopSafeY);
        serverPlayer.method_5859(startX, finalY, startZ);
        serverPlayer.method_18799(vel);
        serverPlayer.field_6017 = 0;
    }
}
