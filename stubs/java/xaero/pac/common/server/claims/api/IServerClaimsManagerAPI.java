// Stand-in for OpenPAC's IServerClaimsManagerAPI: the server's chunk claims, looked up by dimension and block position.
package xaero.pac.common.server.claims.api;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2960;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

public interface IServerClaimsManagerAPI {
    /** The claim of the chunk holding this block, or null when unclaimed. */
    IPlayerChunkClaimAPI get(class_2960 dimension, class_2338 pos);

    /** Claims chunk (chunkX, chunkZ) of the dimension for the owner, replacing any claim there. */
    IPlayerChunkClaimAPI claim(class_2960 dimension, UUID owner, int chunkX, int chunkZ);
}
