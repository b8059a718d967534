/*
 * Builds the list of skills the skill-lock screen shows and narrows it by a search string.
 * collectAvailableAbilities reads the player's learned skills and drops those without a display
 * name, those that are not TensuraSkill, those with no registry id, and those that are neither
 * valid nor admin-locked according to STSkillLockRules. filterAndSort then keeps entries that
 * match either an "f:" keyword or a name fragment, and sorts what is left by display name. Both
 * methods are static and keep no state between calls.
 */
package org.dorlanor.stextras.client.screen.skilllock;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.TensuraSkill;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class STSkillLockFilters {

    /**
     * Always returns a new mutable list, never null. If reading skill storage throws, the skills
     * gathered before the failure still go through the removal step below, so the result may be
     * partial or empty.
     */
    public static List<ManasSkillInstance> collectAvailableAbilities(class_1657 player) {
        List<ManasSkillInstance> abilities = new ArrayList<>();

        try {
            SkillStorage skillsContainer = SkillAPI.getSkillsFrom(player);
            if (skillsContainer != null) {
                for (ManasSkillInstance instance : skillsContainer.getLearnedSkills()) {
                    if (instance != null) {
                        abilities.add(instance);
                    }
                }
            }
        } catch (Throwable ignored) {
            // Any failure reading skill storage leaves the list as collected so far.
        }

        // Drop skills that cannot be shown or managed here.
        abilities.removeIf(instance -> {
            // Things we never want to render.
            if (instance.getDisplayName() == null) return true;

            // Non-Tensura skills are dropped here, and buildPredicate would reject them anyway.
            ManasSkill skill = instance.getSkill();
            if (!(skill instanceof TensuraSkill)) return true;

            // The id comes from the skill registry, so a skill the registry cannot name is removed
            // rather than shown without an id.
            class_2960 id = STSkillLockRules.skillId(instance);
            if (id == null) return true;

            // Allow only:
            // - skills that are currently valid, OR
            // - skills that are admin-locked.
            return !STSkillLockRules.isSkillValid(id)
                    && !STSkillLockRules.isSkillAdminLocked(id);
        });

        return abilities;
    }

    /**
     * The input list is not modified. A null or blank filter keeps every entry; otherwise the
     * filter is trimmed, so "  f:active " still counts as a keyword.
     */
    public static List<ManasSkillInstance> filterAndSort(List<ManasSkillInstance> abilities, String nameFilter, class_1657 player) {
        List<ManasSkillInstance> filtered = new ArrayList<>();

        if (nameFilter == null || nameFilter.isBlank()) {
            filtered.addAll(abilities);
        } else {
            Predicate<ManasSkillInstance> predicate = buildPredicate(nameFilter.trim(), player);
            filtered.addAll(abilities.stream().filter(predicate).toList());
        }

        // String ordering is case-sensitive, so "Zeta" sorts before "alpha". Entries with a null
        // display name sort as the empty string, which puts them first.
        filtered.sort(Comparator.comparing(instance -> instance.getDisplayName() == null ? "" : instance.getDisplayName().getString()));

        return filtered;
    }

    /**
     * Keywords must match exactly once lowercased: "F:Active" works, but "f:act" falls through to
     * the name search. The name search reads skill.getName(), while sorting uses the instance's
     * display name. A skill whose name is null matches every text search.
     */
    private static Predicate<ManasSkillInstance> buildPredicate(String filter, class_1657 player) {
        String normalized = filter.toLowerCase(Locale.ROOT);

        return instance -> {
            ManasSkill base = instance.getSkill();
            if (!(base instanceof TensuraSkill skill)) {
                return false;
            }

            return switch (normalized) {
                // Slot index 0 is the only slot probed, so a skill counts as active if it can go
                // in that slot.
                case "f:active" -> skill.canBeSlotted(instance, player, 0);
                case "f:passive" -> !skill.canBeSlotted(instance, player, 0);
                case "f:toggleable" -> instance.canBeToggled(player);
                case "f:toggledon" -> instance.isToggled();
                // A skill that cannot be toggled matches neither f:toggleable nor f:toggledoff. It
                // can still match f:toggledon if isToggled() reports true.
                case "f:toggledoff" -> instance.canBeToggled(player) && !instance.isToggled();
                case "f:temporary" -> instance.isTemporarySkill();
                // Negative mastery means the skill is still being learned. f:learned is the
                // complement of this test, plus any instance already reported as mastered.
                case "f:learning" -> instance.getMastery() < 0.0;
                case "f:learned" -> instance.getMastery() >= 0.0 || instance.isMastered(player);
                case "f:mastered" -> instance.isMastered(player);
                case "f:oncooldown" -> instance.onCoolDown(0);
                case "f:offcooldown" -> !instance.onCoolDown(0);
                default -> {
                    class_2561 name = skill.getName();
                    yield name == null || name.getString().toLowerCase(Locale.ROOT).contains(normalized);
                }
            };
        };
    }

    private STSkillLockFilters() {
    }
}
