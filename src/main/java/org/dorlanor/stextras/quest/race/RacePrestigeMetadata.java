/*
 * Groups a race's lore, start and completion texts with an int soul grade reward.
 */
package org.dorlanor.stextras.quest.race;

public record RacePrestigeMetadata(
        RacePrestigeText lore,
        RacePrestigeText start,
        RacePrestigeText complete,
        int soulGradeReward
) {}
