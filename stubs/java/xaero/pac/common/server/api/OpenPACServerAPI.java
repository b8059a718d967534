// Stand-in for OpenPAC's OpenPACServerAPI: a small in-memory claims system per server (a chunk is claimed by an owner; only the owner has access).
package xaero.pac.common.server.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.claims.protection.api.IChunkProtectionAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

public final class OpenPACServerAPI {
    private static final Map<MinecraftServer, OpenPACServerAPI> BY_SERVER = new WeakHashMap<>();

    private record Claim(UUID getPlayerId) implements IPlayerChunkClaimAPI {}

    private record Config(UUID getPlayerId) implements IPlayerConfigAPI {}

    private record ChunkKey(class_2960 dimension, int x, int z) {}

    /**
     * Claims live only in memory for the server's lifetime and are never saved, whereas the real
     * mod stores them with the world.
     */
    private final Map<ChunkKey, Claim> claims = new HashMap<>();

    private final IServerClaimsManagerAPI claimsManager = new IServerClaimsManagerAPI() {
        @Override
        public IPlayerChunkClaimAPI get(class_2960 dimension, class_2338 pos) {
            return claims.get(new ChunkKey(dimension, pos.method_10263() >> 4, pos.method_10260() >> 4));
        }

        @Override
        public IPlayerChunkClaimAPI claim(class_2960 dimension, UUID owner, int chunkX, int chunkZ) {
            Claim claim = new Claim(owner);
            claims.put(new ChunkKey(dimension, chunkX, chunkZ), claim);
            return claim;
        }
    };

    private final IChunkProtectionAPI protection = new IChunkProtectionAPI() {
        @Override
        public IPlayerConfigAPI getClaimConfig(IPlayerChunkClaimAPI claim) {
            return new Config(claim.getPlayerId());
        }

        @Override
        public boolean hasChunkAccess(IPlayerConfigAPI claimConfig, class_1297 accessor) {
            return Objects.equals(claimConfig.getPlayerId(), accessor.method_5667());
        }
    };

    private OpenPACServerAPI() {}

    public static synchronized OpenPACServerAPI get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new OpenPACServerAPI());
    }

    public IServerClaimsManagerAPI getServerClaimsManager() { return claimsManager; }

    public IChunkProtectionAPI getChunkProtection() { return protection; }
}
