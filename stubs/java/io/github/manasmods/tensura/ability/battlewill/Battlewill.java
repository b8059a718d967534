// Stand-in for Tensura's Battlewill: base of battlewill (aura) arts.
package io.github.manasmods.tensura.ability.battlewill;

import io.github.manasmods.tensura.ability.TensuraSkill;

public abstract class Battlewill extends TensuraSkill {
}
