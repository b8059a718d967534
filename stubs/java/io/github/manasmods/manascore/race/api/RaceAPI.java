// Stand-in for ManasCore's RaceAPI: per-entity race storage (kept while the entity lives) and the race registry.
package io.github.manasmods.manascore.race.api;

import dev.architectury.registry.registries.Registrar;
import io.github.manasmods.manascore.race.impl.RaceRegistry;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_746;

public class RaceAPI {
    private static final Map<class_1309, Races> STORAGES = new WeakHashMap<>();

    public static synchronized Races getRaceFrom(class_1309 entity) {
        return STORAGES.computeIfAbsent(class_746.standinSynced(entity), e -> new Races());
    }

    public static Registrar<ManasRace> getRaceRegistry() {
        return RaceRegistry.RACES;
    }
}
