/*
 * Decides whether a server player may phase at their current position by asking Open Parties and
 * Claims about the claim there.
 */
package org.dorlanor.stextras.integration.opac;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.protection.api.IChunkProtectionAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

public final class OpenPacIntegration {
    public static final String MOD_ID = "openpartiesandclaims";

    private OpenPacIntegration() {}

    public static boolean canPhaseAt(class_3222 player) {
        MinecraftServer server = player.method_5682();
        // Without a server there is no claim data to consult, so phasing is allowed.
        if (server == null) return true;

        OpenPACServerAPI api = OpenPACServerAPI.get(server);
        IPlayerChunkClaimAPI claim = api.getServerClaimsManager().get(
                player.method_51469().method_27983().method_29177(),
                player.method_24515()
        );
        if (claim == null) return true;

        IChunkProtectionAPI protection = api.getChunkProtection();
        // The claim's own config, not the player's, is passed to hasChunkAccess together with the
        // player.
        IPlayerConfigAPI claimConfig = protection.getClaimConfig(claim);
        return protection.hasChunkAccess(claimConfig, player);
    }
}
