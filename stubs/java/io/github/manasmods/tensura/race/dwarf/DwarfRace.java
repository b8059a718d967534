// Stand-in for Tensura's DwarfRace: a default race without intrinsic skills of its own.
package io.github.manasmods.tensura.race.dwarf;

import io.github.manasmods.tensura.race.template.DefaultRace;

public class DwarfRace extends DefaultRace {
    public DwarfRace() {
        super(Difficulty.INTERMEDIATE);
    }
}
