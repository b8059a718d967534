package org.dorlanor.stextras.quest.definition;

public enum QuestRarity {

    NOVICE,
    ADEPT,
    INTERMEDIATE,
    EXPERT,
    MASTER;

    /**
     * Maps a directory name to a rarity, case-insensitively; any other name throws, like
     * QuestCategory.fromPath.
     */
    public static QuestRarity fromPath(String path) {
        // A null path throws NullPointerException before any case is matched.
        return switch (path.toLowerCase()) {
            case "novice" -> NOVICE;
            case "adept" -> ADEPT;
            case "intermediate" -> INTERMEDIATE;
            case "expert" -> EXPERT;
            case "master" -> MASTER;
            // The message carries the path as it was given, before lowercasing.
            default -> throw new IllegalArgumentException("Unknown rarity in path: " + path);
        };
    }
}
