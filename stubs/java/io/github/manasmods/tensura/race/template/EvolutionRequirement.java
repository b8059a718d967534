// Stand-in for Tensura's EvolutionRequirement: the kinds of evolution requirement this mod sets (values only).
package io.github.manasmods.tensura.race.template;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public interface EvolutionRequirement {
    record EPRequirement(double ep) implements EvolutionRequirement {
    }

    record BossRequirement(int bosses) implements EvolutionRequirement {
    }

    record AbilityRequirement(ManasSkill ability, boolean needMastered) implements EvolutionRequirement {
    }
}
