// Stand-in for Tensura's TensuraSkill: base of Tensura's abilities (skills, magic, battlewill).
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public abstract class TensuraSkill extends ManasSkill {
}
