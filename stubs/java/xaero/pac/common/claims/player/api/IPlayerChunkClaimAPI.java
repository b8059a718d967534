// Stand-in for OpenPAC's IPlayerChunkClaimAPI: one claimed chunk, owned by a player.
package xaero.pac.common.claims.player.api;

import java.util.UUID;

public interface IPlayerChunkClaimAPI {
    UUID getPlayerId();
}
