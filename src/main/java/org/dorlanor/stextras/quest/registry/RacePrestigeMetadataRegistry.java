/*
 * Keeps one RacePrestigeMetadata record per race id and builds it up by merging. A
 * registerRaceMeta call keeps the earlier lore, start and complete text for any argument passed as
 * null, and keeps the earlier soul grade reward when the new one is not positive. QuestRegistry
 * clears it at the start of each reload. The readers return empty or zero for a race with no
 * record.
 */
package org.dorlanor.stextras.quest.registry;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.race.RacePrestigeMetadata;
import org.dorlanor.stextras.quest.race.RacePrestigeText;

public final class RacePrestigeMetadataRegistry {
    public static final RacePrestigeMetadataRegistry INSTANCE = new RacePrestigeMetadataRegistry();
    /**
     * Records are never mutated; each merge puts a new RacePrestigeMetadata in place of the old
     * one.
     */
    private final Map<class_2960, RacePrestigeMetadata> byRace = new HashMap<>();

    private RacePrestigeMetadataRegistry() {
    }

    public void clear() {
        this.byRace.clear();
    }

    /**
     * Sets only start and complete text. It passes null lore and a reward of 0, so any stored lore
     * and reward survive.
     */
    public void put(class_2960 race, RacePrestigeText start, RacePrestigeText complete) {
        registerRaceMeta(race, null, start, complete, 0);
    }

    public void registerRaceMeta(class_2960 race,
                                 RacePrestigeText lore,
                                 RacePrestigeText start,
                                 RacePrestigeText complete,
                                 int soulGradeReward) {
        // A null race is ignored, and no record is created.
        if (race == null) {
            return;
        }

        RacePrestigeMetadata current = this.byRace.get(race);
        RacePrestigeText mergedLore = lore != null
                ? lore
                : current != null ? current.lore() : null;
        RacePrestigeText mergedStart = start != null
                ? start
                : current != null ? current.start() : null;
        RacePrestigeText mergedComplete = complete != null
                ? complete
                : current != null ? current.complete() : null;
        // For example, a stored reward of 3 followed by a call with 0 keeps 3, while a call with 5
        // replaces it. A negative value also keeps the stored reward.
        int mergedSoulGrade = soulGradeReward > 0
                ? soulGradeReward
                : current != null ? current.soulGradeReward() : 0;

        this.byRace.put(
                race,
                new RacePrestigeMetadata(mergedLore, mergedStart, mergedComplete, mergedSoulGrade)
        );
    }

    public Set<class_2960> getAllRaceIds() {
        // Returns a copy, so a later clear or registerRaceMeta does not change a set already
        // handed out. Its order follows the HashMap's iteration order.
        return new LinkedHashSet<>(this.byRace.keySet());
    }

    public Optional<RacePrestigeText> lore(class_2960 race) {
        // Empty both when the race has no record and when the stored lore is null, because map
        // turns a null result into empty.
        return Optional.ofNullable(this.byRace.get(race)).map(RacePrestigeMetadata::lore);
    }

    public Optional<RacePrestigeText> start(class_2960 race) {
        return Optional.ofNullable(this.byRace.get(race)).map(RacePrestigeMetadata::start);
    }

    public Optional<RacePrestigeText> complete(class_2960 race) {
        return Optional.ofNullable(this.byRace.get(race)).map(RacePrestigeMetadata::complete);
    }

    /**
     * Returns 0 for a race with no record.
     */
    public int soulGradeReward(class_2960 race) {
        RacePrestigeMetadata metadata = this.byRace.get(race);
        return metadata == null ? 0 : metadata.soulGradeReward();
    }
}
