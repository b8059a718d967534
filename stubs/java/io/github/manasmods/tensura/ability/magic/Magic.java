// Stand-in for Tensura's Magic: a spell of one magic type.
package io.github.manasmods.tensura.ability.magic;

import io.github.manasmods.tensura.ability.TensuraSkill;

import java.util.Locale;

public abstract class Magic extends TensuraSkill {
    private final MagicType type;

    protected Magic(MagicType type) {
        this.type = type;
    }

    public MagicType getType() {
        return type;
    }

    public enum MagicType {
        ASPECTUAL,
        SPIRITUAL;

        public String getNamespace() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
