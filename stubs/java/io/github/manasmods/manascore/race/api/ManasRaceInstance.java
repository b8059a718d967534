// Stand-in for ManasCore's ManasRaceInstance: an entity's current race.
package io.github.manasmods.manascore.race.api;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class ManasRaceInstance {
    private final ManasRace race;

    public ManasRaceInstance(ManasRace race) {
        this.race = race;
    }

    public ManasRace getRace() {
        return race;
    }

    public class_2960 getRaceId() {
        return race.getRegistryName();
    }

    /** The race's name, translated from "<namespace>.race.<path>". */
    public class_2561 getDisplayName() {
        class_2960 id = getRaceId();
        return class_2561.method_43471(id.method_12836() + ".race." + id.method_12832());
    }

    public List<ManasRace> getNextEvolutions(class_1309 entity) {
        return race.getNextEvolutions(this, entity);
    }
}
