/*
 * Draws colored box outlines around ore blocks near the client player while the player has the
 * EARTHEN_SENSE effect. init fills a block-to-style map once. Each frame, render or
 * renderWorldSpace checks the effect and calls updateCacheIfNeeded, which rebuilds the cached list
 * of matching positions through rescan only when due; it then draws every cached box in one line
 * batch. All state is static and shared by both render paths: the settings, the style map, the
 * cache and the markers of the last scan. The two paths differ only in whether box corners are
 * shifted by the camera position.
 */
package org.dorlanor.stextras.handler.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1293;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4076;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_7923;

import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

public class ClientBlockOutlineHandler {

    /**
     * Settings changed through the setters. ONLY_EXPOSED and MAX_BOXES take effect at the next
     * rescan, which may be up to UPDATE_EVERY_TICKS away while the player stands still.
     */
    private static boolean ENABLED = true;
    private static int RADIUS = 15;
    private static boolean ONLY_EXPOSED = false;
    private static int MAX_BOXES = 600;

    /**
     * A rescan is due after 10 ticks, or once the player's block position is 2 or more blocks
     * (Manhattan distance) from the last scan position, e.g. one block east plus one north.
     */
    private static final int UPDATE_EVERY_TICKS = 10;
    private static final int RESCAN_MOVE_THRESHOLD = 2;

    /**
     * Per-block outline color as r, g, b in 0..1 held in the vector's x, y, z, plus the distance
     * in blocks within which a block of this style is kept.
     */
    private static final class Style {
        final class_243 color;
        final int range;
        Style(class_243 color, int range) {
            this.color = color;
            this.range = range;
        }
    }

    private static final class CachedBox {
        final class_2338 pos;
        final Style style;

        CachedBox(class_2338 pos, Style style) {
            this.pos = pos;
            this.style = style;
        }
    }

    private static final Map<class_2248, Style> STYLE_BY_BLOCK = new HashMap<>();
    /**
     * Largest range passed to add, starting at 1; it is a floor for the scan radius, so the
     * scanned cube reaches every style's scaled range.
     */
    private static int MAX_REGISTERED_RANGE = 1;

    private static final List<CachedBox> CACHE = new ArrayList<>(1024);

    /**
     * The first call always rescans because lastScanRadius starts at Integer.MIN_VALUE, which the
     * computed radius, at least 1, never equals.
     */
    private static int lastScanTick = Integer.MIN_VALUE;
    private static class_2338 lastScanPos = class_2338.field_10980;
    private static int lastAmp = Integer.MIN_VALUE;
    private static int lastScanRadius = Integer.MIN_VALUE;

    private static boolean initialized = false;


    /**
     * Guarded so the style map is filled once; add skips any block not registered at that moment,
     * so this must run after block registration.
     */
    public static void init() {
        if (initialized) return;
        initialized = true;

        registerColorsAndRanges();
    }

    /**
     * Box corners are built relative to the camera here, so the pose stack must not already carry
     * a camera translation.
     */
    public static void render(class_4587 poseStack, class_243 cameraPosition, class_746 player) {
        if (!ENABLED || player == null) return;

        // Without the effect nothing is drawn and the cache is not updated, so it keeps the last
        // scan's boxes until the effect returns.
        class_1293 inst = player.method_6112(class_7923.field_41174.method_47983(STExtrasMobEffects.EARTHEN_SENSE.get()));
        if (inst == null) return;

        // The effect's amplifier scales both the scan radius and every style's range.
        updateCacheIfNeeded(player, inst.method_5578());
        renderCachedImmediate(poseStack, cameraPosition);
    }

    /**
     * Same checks as render, but box corners are absolute world coordinates, so any camera offset
     * must already be in the pose passed in.
     */
    public static void renderWorldSpace(class_4587 poseStack, class_746 player) {
        if (!ENABLED || player == null) return;

        class_1293 inst = player.method_6112(class_7923.field_41174.method_47983(STExtrasMobEffects.EARTHEN_SENSE.get()));
        if (inst == null) return;

        updateCacheIfNeeded(player, inst.method_5578());
        renderCachedWorldSpace(poseStack);
    }

    public static void setEnabled(boolean enabled) { ENABLED = enabled; }
    /**
     * Clamped to 1..64 blocks. The base scan radius is max(RADIUS, MAX_REGISTERED_RANGE), so
     * values below 25 change nothing while the 25-block styles below are registered.
     */
    public static void setRadius(int radius) { RADIUS = Math.max(1, Math.min(64, radius)); }
    public static void setOnlyExposed(boolean only) { ONLY_EXPOSED = only; }
    public static void setMaxBoxes(int max) { MAX_BOXES = Math.max(1, max); }

    /**
     * Every entry uses range 25. Ids from mods that are not installed resolve to no block in add
     * and are skipped, and a block listed twice keeps the style of its last add.
     */
    public static void registerColorsAndRanges() {
        add(25, color(0.25f, 0.25f, 0.25f), rl("minecraft", "coal_ore"), rl("minecraft", "deepslate_coal_ore"));
        add(25, color(0.85f, 0.85f, 0.85f), rl("minecraft", "iron_ore"), rl("minecraft", "deepslate_iron_ore"));
        add(25, color(1.00f, 0.55f, 0.20f), rl("minecraft", "copper_ore"), rl("minecraft", "deepslate_copper_ore"));
        add(25, color(1.00f, 0.85f, 0.25f), rl("minecraft", "gold_ore"), rl("minecraft", "deepslate_gold_ore"));
        add(25, color(1.00f, 0.25f, 0.25f), rl("minecraft", "redstone_ore"), rl("minecraft", "deepslate_redstone_ore"));
        add(25, color(0.20f, 0.95f, 0.40f), rl("minecraft", "emerald_ore"), rl("minecraft", "deepslate_emerald_ore"));
        add(25, color(0.25f, 0.45f, 1.00f), rl("minecraft", "lapis_ore"), rl("minecraft", "deepslate_lapis_ore"));
        add(25, color(0.15f, 0.95f, 0.95f), rl("minecraft", "diamond_ore"), rl("minecraft", "deepslate_diamond_ore"));

        add(25, color(1.00f, 0.85f, 0.25f), rl("minecraft", "nether_gold_ore"));
        add(25, color(1.00f, 1.00f, 1.00f), rl("minecraft", "nether_quartz_ore"));
        add(25, color(0.70f, 0.45f, 0.25f), rl("minecraft", "ancient_debris"));

        add(25, color(0.00f, 0.40f, 0.00f),
                rl("powah", "uraninite_ore"),
                rl("powah", "uraninite_ore_poor"),
                rl("powah", "uraninite_ore_dense"),
                rl("powah", "deepslate_uraninite_ore"),
                rl("powah", "deepslate_uraninite_ore_poor"),
                rl("powah", "deepslate_uraninite_ore_dense")
        );

        add(25, color(0.25f, 0.45f, 1.00f), rl("trmysticism", "ice_ore"));
        add(25, color(1.00f, 0.40f, 0.80f), rl("tensura", "magic_ore"), rl("tensura", "deepslate_magic_ore"));
        add(25, color(1.00f, 1.00f, 1.00f), rl("tensura", "silver_ore"), rl("tensura", "deepslate_silver_ore"));
        add(25, color(1.00f, 1.00f, 1.00f), rl("iceandfire", "silver_ore"), rl("iceandfire", "deepslate_silver_ore"));
        add(25, color(0.25f, 0.45f, 1.00f), rl("iceandfire", "sapphire_ore"));

        add(25, color(1.00f, 1.00f, 1.00f), rl("irons_spellbooks", "arcane_debris"));
    }

    // Rescans only when enough ticks passed, the player moved, or the effect level / scan radius changed.
    private static void updateCacheIfNeeded(class_746 player, int amp) {
        int tick = player.field_6012;
        class_2338 cur = player.method_24515();

        // With RADIUS 15 and a registered maximum of 25 the base is 25; amplifier 1 gives ceil(25
        // × 1.25) = ceil(31.25) = 32, and amplifier 2 gives ceil(37.5) = 38.
        int base = Math.max(RADIUS, MAX_REGISTERED_RANGE);
        int scanRadius = (int) Math.ceil(base * (1.0 + (double) amp * 0.25));

        // A new player entity (respawn, dimension change, rejoin) counts its ticks from zero again,
        // so a tick count behind the last scan is due too.
        boolean tickDue = Math.abs(tick - lastScanTick) >= UPDATE_EVERY_TICKS;
        boolean movedEnough = cur.method_19455(lastScanPos) >= RESCAN_MOVE_THRESHOLD;
        boolean ampChanged = amp != lastAmp;
        boolean radiusChanged = scanRadius != lastScanRadius;

        if (!(tickDue || movedEnough || ampChanged || radiusChanged)) return;

        // All markers are updated before scanning so the next frame compares against this scan.
        lastScanTick = tick;
        lastScanPos = cur;
        lastAmp = amp;
        lastScanRadius = scanRadius;

        rescan(player, amp, scanRadius);
    }

    private static void rescan(class_746 player, int amp, int scanRadius) {
        // The cache is emptied up front, so a scan that finds nothing leaves nothing to draw.
        CACHE.clear();

        class_1937 level = player.method_37908();
        class_2338 start = player.method_24515();
        final double px = player.method_23317();
        final double py = player.method_23318();
        final double pz = player.method_23321();

        int minX = start.method_10263() - scanRadius;
        int maxX = start.method_10263() + scanRadius;

        // Only the vertical range is clamped to the level's height bounds, with the -1 keeping the
        // upper bound inclusive; x and z are not clamped.
        int minY = Math.max(level.method_31607(), start.method_10264() - scanRadius);
        int maxY = Math.min(level.method_31600() - 1, start.method_10264() + scanRadius);

        int minZ = start.method_10260() - scanRadius;
        int maxZ = start.method_10260() + scanRadius;

        class_2338.class_2339 mut = new class_2338.class_2339();
        int drawn = 0;

        class_2818 curChunk = null;
        int curChunkX = Integer.MIN_VALUE;
        int curChunkZ = Integer.MIN_VALUE;

        for (int x = minX; x <= maxX; x++) {
            // Block to chunk coordinate, e.g. 37 → 2 and -1 → -1.
            int secX = class_4076.method_18675(x);
            for (int z = minZ; z <= maxZ; z++) {
                int secZ = class_4076.method_18675(z);

                // Reuse the chunk while the column stays inside it.
                if (curChunk == null || curChunkX != secX || curChunkZ != secZ) {
                    curChunk = level.method_8497(secX, secZ);
                    curChunkX = secX;
                    curChunkZ = secZ;
                }

                // The loops run top-down inside x then z. When MAX_BOXES stops the scan, the boxes
                // kept are the first found in this order, not the nearest ones.
                for (int y = maxY; y >= minY; y--) {
                    mut.method_10103(x, y, z);

                    // Reading through the held chunk avoids a level lookup for every block.
                    class_2680 state = curChunk.method_8320(mut);

                    Style style = STYLE_BY_BLOCK.get(state.method_26204());
                    if (style == null) continue;

                    // The six neighbour checks run only for blocks that already matched a style.
                    if (ONLY_EXPOSED && !isExposedToAir(level, mut)) continue;

                    // With range 25 and amplifier 1 this is 30 blocks, inside the scan radius of
                    // 32 for the same amplifier.
                    double effectiveRange = style.range * (1.0 + (double) amp * 0.20);

                    // Distance runs from the block centre to the player's exact position and is
                    // compared squared, which avoids a square root.
                    double cx = x + 0.5;
                    double cy = y + 0.5;
                    double cz = z + 0.5;
                    double dx = cx - px;
                    double dy = cy - py;
                    double dz = cz - pz;

                    if ((dx * dx + dy * dy + dz * dz) > (effectiveRange * effectiveRange)) continue;

                    // The stored position must not be the mutable cursor, which the next iteration
                    // overwrites.
                    CACHE.add(new CachedBox(mut.method_10062(), style));

                    if (++drawn >= MAX_BOXES) return;
                }
            }
        }
    }

    private static void renderCachedImmediate(class_4587 pose, class_243 camera) {
        // An empty cache returns before any render state is changed or a buffer is begun.
        if (CACHE.isEmpty()) return;

        pose.method_22903();
        RenderSystem.setShader(class_757::method_34535);
        RenderSystem.disableCull();
        // Depth testing and depth writes are off so outlines show through terrain. The states are
        // later set back to fixed values (depth on, blend off, cull on, width 1), not to what they
        // were before, so any new early return must undo them too.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(2.0f);

        class_289 tess = class_289.method_1348();
        class_287 buffer = tess.method_60827(class_293.class_5596.field_27377, class_290.field_29337);

        // Each box grows by eps on every side; a block at x = 10 seen from camera x = 8.3 spans
        // 1.6975 to 2.7025.
        final double eps = 0.0025;

        for (CachedBox box : CACHE) {
            class_2338 p = box.pos;
            Style style = box.style;

            double x0 = p.method_10263() - camera.field_1352 - eps;
            double y0 = p.method_10264() - camera.field_1351 - eps;
            double z0 = p.method_10260() - camera.field_1350 - eps;

            double x1 = (p.method_10263() + 1) - camera.field_1352 + eps;
            double y1 = (p.method_10264() + 1) - camera.field_1351 + eps;
            double z1 = (p.method_10260() + 1) - camera.field_1350 + eps;

            class_761.method_22980(pose, buffer,
                    x0, y0, z0, x1, y1, z1,
                    (float) style.color.field_1352, (float) style.color.field_1351, (float) style.color.field_1350, 1.0f);
        }

        // One draw for all boxes, using the shader set above.
        class_286.method_43433(buffer.method_60800());

        RenderSystem.lineWidth(1.0f);
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();

        pose.method_22909();
    }

    private static void renderCachedWorldSpace(class_4587 pose) {
        if (CACHE.isEmpty()) return;

        pose.method_22903();
        RenderSystem.setShader(class_757::method_34535);
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(2.0f);

        class_289 tess = class_289.method_1348();
        class_287 buffer = tess.method_60827(class_293.class_5596.field_27377, class_290.field_29337);

        final double eps = 0.0025;

        for (CachedBox box : CACHE) {
            class_2338 p = box.pos;
            Style style = box.style;

            // No camera subtraction here, unlike renderCachedImmediate.
            double x0 = p.method_10263() - eps;
            double y0 = p.method_10264() - eps;
            double z0 = p.method_10260() - eps;

            double x1 = (p.method_10263() + 1) + eps;
            double y1 = (p.method_10264() + 1) + eps;
            double z1 = (p.method_10260() + 1) + eps;

            class_761.method_22980(pose, buffer,
                    x0, y0, z0, x1, y1, z1,
                    (float) style.color.field_1352, (float) style.color.field_1351, (float) style.color.field_1350, 1.0f);
        }

        class_286.method_43433(buffer.method_60800());

        RenderSystem.lineWidth(1.0f);
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        pose.method_22909();
    }

    /**
     * True when any of the six face neighbours is air.
     */
    private static boolean isExposedToAir(class_1937 level, class_2338 pos) {
        return level.method_22347(pos.method_10084()) ||
                level.method_22347(pos.method_10074()) ||
                level.method_22347(pos.method_10095()) ||
                level.method_22347(pos.method_10072()) ||
                level.method_22347(pos.method_10078()) ||
                level.method_22347(pos.method_10067());
    }

    private static void add(int range, class_243 color, class_2960... ids) {
        // Only positive ranges raise MAX_REGISTERED_RANGE.
        if (range > 0) {
            MAX_REGISTERED_RANGE = Math.max(MAX_REGISTERED_RANGE, range);
        }
        for (class_2960 id : ids) {
            class_2248 b = class_7923.field_41175.method_10223(id);
            // Unknown ids come back as null or air and are skipped, so air never gets a style; put
            // replaces an earlier style for the same block.
            if (b != null && b != class_2246.field_10124) {
                STYLE_BY_BLOCK.put(b, new Style(color, range));
            }
        }
    }

    private static class_2960 rl(String ns, String path) {
        return class_2960.method_60655(ns, path);
    }

    private static class_243 color(float r, float g, float b) {
        return new class_243(r, g, b);
    }
}
