// Stand-in for OpenPAC's IChunkProtectionAPI: looks up a claim's config and whether an entity may act in it.
package xaero.pac.common.server.claims.protection.api;

import net.minecraft.class_1297;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

public interface IChunkProtectionAPI {
    IPlayerConfigAPI getClaimConfig(IPlayerChunkClaimAPI claim);

    boolean hasChunkAccess(IPlayerConfigAPI claimConfig, class_1297 accessor);
}
