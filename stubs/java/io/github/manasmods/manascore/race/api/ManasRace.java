// Stand-in for ManasCore's ManasRace: a registered race with its difficulty and the evolution/ability hooks a race overrides.
package io.github.manasmods.manascore.race.api;

import com.mojang.datafixers.util.Pair;
import io.github.manasmods.manascore.skill.api.ManasSkill;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import org.jetbrains.annotations.Nullable;

public class ManasRace {
    private final Difficulty difficulty;

    public ManasRace(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Nullable
    public class_2960 getRegistryName() {
        return RaceAPI.getRaceRegistry().getId(this);
    }

    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, class_1309 entity) {
        return List.of();
    }

    @Nullable
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, class_1309 entity) {
        return null;
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of();
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, class_1309 entity) {
        return List.of();
    }

    public void onActivateAbility(ManasRaceInstance instance, class_1309 entity) {
    }

    /** Where the entity respawns, or null for the usual spawn. */
    @Nullable
    public Pair<class_5321<class_1937>, class_2680> getRespawnDimension(ManasRaceInstance instance, class_1309 entity) {
        return null;
    }

    public enum Difficulty {
        EASY,
        INTERMEDIATE,
        EXTREME
    }
}
