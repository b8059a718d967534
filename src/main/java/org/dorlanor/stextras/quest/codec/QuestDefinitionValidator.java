/*
 * Checks a parsed QuestDefinition against what its creator's expectedType() names, and requires a
 * race on race prestige quests. It returns false and logs a warning on either failure. A
 * non-positive amount is only logged. A REPEATABLE cooldown below -1 is clamped in place, so
 * validate can change def.
 */
package org.dorlanor.stextras.quest.codec;

import com.mojang.logging.LogUtils;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.function.Predicate;

import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.TensuraMasteryTypeIds;
import org.slf4j.Logger;

public final class QuestDefinitionValidator {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * def.creator must be non-null, because its expectedType() drives the switch.
     */
    public static boolean validate(QuestDefinition def) {
        boolean typeOk = switch (def.creator.expectedType()) {
            case "entity" -> {
                // One minecraft:any entry accepts the entity case at once, whatever the other
                // entries are.
                boolean anyAny = def.types.stream().anyMatch(QuestDefinitionValidator::isMinecraftAny);
                if (anyAny) {
                    yield true;
                }

                // a mob category is accepted when the explicit entity types don't validate
                boolean explicitValid = def.types.stream().allMatch(t -> class_7923.field_41177.method_10250(t))
                        && !def.types.isEmpty();
                // An empty type list with mobCategory set passes. An unknown type with mobCategory
                // null fails.
                yield explicitValid || def.mobCategory != null;
            }

            case "block" -> {
                if (def.types.isEmpty()) {
                    yield false;
                }

                boolean anyAny = def.types.stream().anyMatch(QuestDefinitionValidator::isMinecraftAny);
                if (anyAny) {
                    yield true;
                }

                // Each type must pass field_41175's lookup. For MINE and FARM, a type passing
                // field_41178 (the lookup the item case uses) is accepted as well.
                yield def.types.stream().allMatch(t ->
                        class_7923.field_41175.method_10250(t)
                        || ((def.creator == QuestObjectiveType.MINE
                        || def.creator == QuestObjectiveType.FARM)
                        && class_7923.field_41178.method_10250(t))
                );
            }

            case "item" -> {
                if (def.types.isEmpty()) {
                    yield false;
                }

                boolean anyAny = def.types.stream().anyMatch(QuestDefinitionValidator::isMinecraftAny);
                if (anyAny) {
                    yield true;
                }

                yield def.types.stream().allMatch(t -> class_7923.field_41178.method_10250(t));
            }

            case "skill" -> {
                if (def.types.isEmpty()) {
                    yield false;
                }

                boolean anyAny = def.types.stream().anyMatch(QuestDefinitionValidator::isMinecraftAny);
                if (anyAny) {
                    yield true;
                }

                // Each type must be in SkillAPI's skill registry; an empty list already failed
                // above.
                yield def.types.stream().allMatch(t -> SkillAPI.getSkillRegistry().contains(t));
            }

            // The three mastery cases share validateTypes and differ only in the
            // TensuraMasteryTypeIds predicate.
            case "skill_type" -> validateTypes(def, TensuraMasteryTypeIds::isSkillMasteryType);
            case "magic_type" -> validateTypes(def, TensuraMasteryTypeIds::isMagicMasteryType);
            case "magic_subtype" -> validateTypes(def, TensuraMasteryTypeIds::isMagicMasterySubtype);
            // Any other expectedType() value skips the type check.
            default -> true;
        };

        if (!typeOk) {
            LOGGER.warn(
                    "[STExtras] QuestDefinition {} has invalid type(s) {} / mobCategory {} for {}",
                    def.id,
                    def.types,
                    def.mobCategory,
                    def.creator
            );
            return false;
        }

        // The amount is only warned about, so a definition with amount 0 still validates.
        if (def.creator != QuestObjectiveType.MASTER && def.amount <= 0) {
            LOGGER.warn("[STExtras] QuestDefinition {} has non-positive amount for {}", def.id, def.creator);
        }

        if (def.category == QuestCategory.REPEATABLE && def.cooldownSeconds < -1) {
            LOGGER.warn("[STExtras] QuestDefinition {} had invalid cooldown {}; clamped to -1", def.id, def.cooldownSeconds);
            def.cooldownSeconds = -1;
        }

        // Any race prestige definition without a race is rejected after the other checks have run.
        if (def.category == QuestCategory.RACE_PRESTIGE && def.race == null) {
            LOGGER.warn("[STExtras] Race prestige QuestDefinition {} missing race mapping (path must be race_prestige/<ns>/<path>/...)", def.id);
            return false;
        }

        return true;
    }

    /**
     * Matches only when method_12836() is "minecraft" and method_12832() is "any".
     */
    private static boolean isMinecraftAny(class_2960 id) {
        return "minecraft".equals(id.method_12836()) && "any".equals(id.method_12832());
    }

    /**
     * An empty list fails, and the first id the predicate rejects ends the check with false.
     */
    private static boolean validateTypes(QuestDefinition def, Predicate<class_2960> predicate) {
        if (def.types.isEmpty()) {
            return false;
        }
        for (class_2960 id : def.types) {
            if (!predicate.test(id)) {
                return false;
            }
        }
        return true;
    }

    private QuestDefinitionValidator() {}
}
