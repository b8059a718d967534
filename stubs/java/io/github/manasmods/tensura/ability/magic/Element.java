// Stand-in for Tensura's Element: the magic elements this mod names.
package io.github.manasmods.tensura.ability.magic;

import java.util.Locale;

public enum Element {
    EARTH,
    WIND;

    public String getNamespace() {
        return name().toLowerCase(Locale.ROOT);
    }
}
