// Stand-in for Tensura's SpiritualMagic: spirit magic of one element and spirit level.
package io.github.manasmods.tensura.ability.magic.spiritual;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;

import java.util.Locale;

public abstract class SpiritualMagic extends Magic {
    private final Element elemental;
    private final SpiritLevel level;

    protected SpiritualMagic(Element elemental, SpiritLevel level) {
        super(MagicType.SPIRITUAL);
        this.elemental = elemental;
        this.level = level;
    }

    public Element getElemental() {
        return elemental;
    }

    public SpiritLevel getLevel() {
        return level;
    }

    public enum SpiritLevel {
        LESSER,
        MEDIUM,
        GREATER;

        public String getNamespace() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
