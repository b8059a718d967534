// Stand-in for OpenPAC's IPlayerConfigAPI: the config that governs a claim (here only its owner).
package xaero.pac.common.server.player.config.api;

import java.util.UUID;

public interface IPlayerConfigAPI {
    UUID getPlayerId();
}
