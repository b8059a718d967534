/*
 * Gives each kobold race form its own RaceConfig.Default, differing only in the EP needed: 0 for
 * the base Kobold, rising to 400000 for DivineKobold.
 */
package org.dorlanor.stextras.config.race;

import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.tensura.config.race.RaceConfig;

public class KoboldConfig extends ManasConfig {
    public RaceConfig.Default Kobold = race(0);
    public RaceConfig.Default KoboldTrader = race(20000);
    public RaceConfig.Default KoboldWarrior = race(50000);
    public RaceConfig.Default KoboldChieftain = race(100000);
    public RaceConfig.Default DivineKobold = race(400000);

    @Override
    public String getFileName() {
        return "stextras/race/kobold_config";
    }

    /**
     * Also used by the mystic fox and wispfolk configs through a static import; only epRequirement
     * is changed from the defaults.
     */
    static RaceConfig.Default race(double epRequirement) {
        RaceConfig.Default config = new RaceConfig.Default();
        config.epRequirement = epRequirement;
        return config;
    }
}
