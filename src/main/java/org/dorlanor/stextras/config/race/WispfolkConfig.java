/*
 * Sets the EP needed for each wispfolk form. It also holds the two rules that limit wisp mode's
 * passing through blocks.
 */
package org.dorlanor.stextras.config.race;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.tensura.config.race.RaceConfig;

import java.util.List;

import static org.dorlanor.stextras.config.race.KoboldConfig.race;

public class WispfolkConfig extends ManasConfig {
    public RaceConfig.Default Wispfolk = race(0);
    public RaceConfig.Default GaleWisp = race(25000);
    public RaceConfig.Default ZephyrWisp = race(100000);
    public RaceConfig.Default DivineWisp = race(400000);

    /**
     * PlayerMixin compares these entries with the id of the player's current dimension on every
     * tick.
     */
    @Comment("Dimensions in which wisp mode cannot pass through blocks.")
    public List<String> blacklistedDimensions = List.of("minecraft:the_end");

    @Comment("If true, wisp mode cannot pass through blocks in chunks claimed by other players (OpenPAC).")
    public boolean opacSupport = true;

    @Override
    public String getFileName() {
        return "stextras/race/wispfolk_config";
    }
}
