/*
 * Lists quest objective kinds, each carrying a target-kind string (entity, block, item, skill,
 * skill_type, magic_type or magic_subtype) that callers read through expectedType.
 */
package org.dorlanor.stextras.quest.definition;

import java.util.Arrays;

public enum QuestObjectiveType {

    BREED("entity"),
    KILL("entity"),
    NAME("entity"),
    SPIRITUAL_DAMAGE("entity"),

    MINE("block"),
    FARM("block"),

    COOK("item"),
    TRADE("item"),
    SMITH_MINECRAFT("item"),
    CRAFT("item"),
    SMITH_TENSURA("item"),
    MASTER("skill"),
    MASTER_TYPE("skill_type"),
    MASTER_TYPE_MAGIC("magic_type"),
    MASTER_SUBTYPE_MAGIC("magic_subtype"),

    CONSUME("item");

    private final String expectedType;

    QuestObjectiveType(String expectedType) {
        this.expectedType = expectedType;
    }

    public String expectedType() {
        return expectedType;
    }

    /**
     * Compares against constant names ignoring case, so "smith_tensura" gives SMITH_TENSURA;
     * unknown text, and null, which matches nothing, throw IllegalArgumentException.
     */
    public static QuestObjectiveType fromString(String s) {
        return Arrays.stream(values())
                .filter(v -> v.name().equalsIgnoreCase(s))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown creator: " + s));
    }
}
