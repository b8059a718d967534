// Stand-in for ManasCore's SkillAPI: per-entity skill storage (kept while the entity lives) and the skill registry.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.registry.registries.Registrar;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_746;

public class SkillAPI {
    private static final Registrar<ManasSkill> SKILLS = new Registrar<>();
    private static final Map<class_1309, SkillStorage> STORAGES = new WeakHashMap<>();

    static {
        // In the game Tensura registers its skills at start-up; here they join when the registry is first used.
        CommonSkills.init();
        ExtraSkills.init();
        IntrinsicSkills.init();
        ResistanceSkills.init();
        UniqueSkills.init();
    }

    public static synchronized SkillStorage getSkillsFrom(class_1309 entity) {
        return STORAGES.computeIfAbsent(class_746.standinSynced(entity), SkillStorage::new);
    }

    public static Registrar<ManasSkill> getSkillRegistry() {
        return SKILLS;
    }
}
