/*
 * Enumerates the quest categories and maps a path segment such as "race_prestige" onto one of
 * them.
 */
package org.dorlanor.stextras.quest.definition;

public enum QuestCategory {

    DAILY,
    WEEKLY,
    REQUIRED,
    REPEATABLE,
    RACE_PRESTIGE;

    /**
     * Matching ignores case, so "Daily" gives DAILY; other text throws IllegalArgumentException,
     * and a null path throws on toLowerCase.
     */
    public static QuestCategory fromPath(String path) {
        return switch (path.toLowerCase()) {
            case "daily" -> DAILY;
            case "weekly" -> WEEKLY;
            case "required" -> REQUIRED;
            case "repeatable" -> REPEATABLE;
            case "race_prestige" -> RACE_PRESTIGE;
            default -> throw new IllegalArgumentException("Unknown category in path: " + path);
        };
    }
}
