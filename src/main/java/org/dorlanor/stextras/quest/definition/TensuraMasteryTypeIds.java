/*
 * Builds ids in the tensura namespace from Tensura skill types, magic types and magic subtypes,
 * and checks whether a given id names one of them. Subtype ids put "aspectual_" or "spiritual_"
 * before the namespace of an aspect, element or spirit level. Each is* check also accepts
 * minecraft:any, and the skill check accepts tensura:battlewill too. The checks rebuild every
 * candidate id from the enum values on each call and compare by equality.
 */
package org.dorlanor.stextras.quest.definition;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.magic.aspectual.AspectualMagic;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2960;

/**
 * Identifiers for Tensura skill and magic mastery types used by mastery quests.
 */
public final class TensuraMasteryTypeIds {

    private static final String TENSURA_NAMESPACE = "tensura";
    private static final class_2960 BATTLEWILL_ID = id("battlewill");

    private TensuraMasteryTypeIds() {
    }

    public static class_2960 battlewillId() {
        return BATTLEWILL_ID;
    }

    public static class_2960 skillTypeId(Skill.SkillType skillType) {
        return id(skillType.getNamespace());
    }

    public static class_2960 magicTypeId(Magic.MagicType magicType) {
        return id(magicType.getNamespace());
    }

    /**
     * An aspectual magic adds one id and a spiritual magic adds two, element before level; any
     * other magic gives an empty set. The linked set keeps that order and would collapse element
     * and level into one entry if their ids matched.
     */
    public static Set<class_2960> magicSubtypeIds(Magic magic) {
        Set<class_2960> ids = new LinkedHashSet<>();
        if (magic instanceof AspectualMagic aspectualMagic) {
            ids.add(id("aspectual_" + aspectualMagic.getAspectualType().getNamespace()));
        }
        if (magic instanceof SpiritualMagic spiritualMagic) {
            ids.add(id("spiritual_" + spiritualMagic.getElemental().getNamespace()));
            ids.add(id("spiritual_" + spiritualMagic.getLevel().getNamespace()));
        }
        return ids;
    }

    /**
     * True for minecraft:any, tensura:battlewill, or tensura plus the namespace of any
     * Skill.SkillType; a null id throws inside isMinecraftAny.
     */
    public static boolean isSkillMasteryType(class_2960 id) {
        if (isMinecraftAny(id) || BATTLEWILL_ID.equals(id)) {
            return true;
        }
        for (Skill.SkillType skillType : Skill.SkillType.values()) {
            if (skillTypeId(skillType).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same shape as the skill check but without battlewill: minecraft:any or tensura plus the
     * namespace of any Magic.MagicType.
     */
    public static boolean isMagicMasteryType(class_2960 id) {
        if (isMinecraftAny(id)) {
            return true;
        }
        for (Magic.MagicType magicType : Magic.MagicType.values()) {
            if (magicTypeId(magicType).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches "aspectual_" plus any AspectualType namespace, or "spiritual_" plus any Element or
     * SpiritLevel namespace, the same prefixes magicSubtypeIds uses, as well as minecraft:any.
     */
    public static boolean isMagicMasterySubtype(class_2960 id) {
        if (isMinecraftAny(id)) {
            return true;
        }
        for (AspectualMagic.AspectualType aspectualType : AspectualMagic.AspectualType.values()) {
            if (id("aspectual_" + aspectualType.getNamespace()).equals(id)) {
                return true;
            }
        }
        for (Element element : Element.values()) {
            if (id("spiritual_" + element.getNamespace()).equals(id)) {
                return true;
            }
        }
        for (SpiritualMagic.SpiritLevel level : SpiritualMagic.SpiritLevel.values()) {
            if (id("spiritual_" + level.getNamespace()).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id built in this class shares the tensura namespace; only the path differs.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655(TENSURA_NAMESPACE, path);
    }

    private static boolean isMinecraftAny(class_2960 id) {
        // Namespace and path must both match exactly, so tensura:any or minecraft with any other
        // path returns false.
        return "minecraft".equals(id.method_12836()) && "any".equals(id.method_12832());
    }
}
