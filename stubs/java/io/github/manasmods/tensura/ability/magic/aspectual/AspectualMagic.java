// Stand-in for Tensura's AspectualMagic: magic of one aspect.
package io.github.manasmods.tensura.ability.magic.aspectual;

import io.github.manasmods.tensura.ability.magic.Magic;

import java.util.Locale;

public abstract class AspectualMagic extends Magic {
    private final AspectualType aspectualType;

    protected AspectualMagic(AspectualType aspectualType) {
        super(MagicType.ASPECTUAL);
        this.aspectualType = aspectualType;
    }

    public AspectualType getAspectualType() {
        return aspectualType;
    }

    public enum AspectualType {
        LIGHT;

        public String getNamespace() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
