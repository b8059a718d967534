/*
 * Sets the EP needed for each mystic fox form. Ninetail alone uses its own subclass, which adds a
 * boss-kill requirement on top of the EP.
 */
package org.dorlanor.stextras.config.race;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.tensura.config.race.RaceConfig;

import static org.dorlanor.stextras.config.race.KoboldConfig.race;

public class MysticFoxConfig extends ManasConfig {
    public RaceConfig.Default MysticFox = race(0);
    public RaceConfig.Default SoulBeast = race(30000);
    /**
     * race() returns a plain Default, so Ninetail is built directly to keep its extra field.
     */
    public MysticFoxConfig.Ninetail Ninetail = new MysticFoxConfig.Ninetail();
    public RaceConfig.Default DivineFox = race(400000);

    @Override
    public String getFileName() {
        return "stextras/race/mystic_fox_config";
    }

    public static class Ninetail extends RaceConfig.Default {
        @Comment("Boss kills needed to evolve; 0 or less needs EP only.")
        public int bossRequirement = 1;

        public Ninetail() {
            // Set in the constructor, because this class cannot be made through race().
            this.epRequirement = 150000;
        }

        public int getBossRequirement() {
            return bossRequirement;
        }
    }
}
