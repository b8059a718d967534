// Stand-in for Tensura's RaceConfig: holds Default, the per-race settings group (starting EP range, evolution EP).
package io.github.manasmods.tensura.config.race;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

public class RaceConfig {
    public static class Default extends ManasSubConfig {
        @Comment("Lowest EP a new member of this race starts with.")
        public double minEP = 1000;

        @Comment("Highest EP a new member of this race starts with.")
        public double maxEP = 5000;

        @Comment("EP needed to evolve into this race; 0 or less needs none.")
        public double epRequirement = 0;

        public Default() {
        }

        public double getEpRequirement() {
            return epRequirement;
        }
    }
}
