// Stand-in for Tensura's TensuraToolTiers: the tool tier this mod names.
package io.github.manasmods.tensura.item;

public enum TensuraToolTiers {
    PURE_MAGISTEEL
}
