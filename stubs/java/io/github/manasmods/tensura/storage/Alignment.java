// Stand-in for Tensura's Alignment: which side a race belongs to.
package io.github.manasmods.tensura.storage;

public enum Alignment {
    HUMAN,
    MAJIN,
    CHAOS,
    HOLY
}
