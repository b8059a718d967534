// Stand-in for Tensura's Skill: a skill of one type (common, extra, intrinsic, unique, resistance).
package io.github.manasmods.tensura.ability.skill;

import io.github.manasmods.tensura.ability.TensuraSkill;

import java.util.Locale;

public class Skill extends TensuraSkill {
    private final SkillType type;

    public Skill(SkillType type) {
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }

    public enum SkillType {
        COMMON,
        EXTRA,
        INTRINSIC,
        UNIQUE,
        RESISTANCE;

        public String getNamespace() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
