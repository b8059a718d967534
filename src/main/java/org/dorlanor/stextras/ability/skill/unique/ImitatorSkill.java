/*
 * Unique skill driven by config entries whose fields are separated by "|". A press by a server
 * player scans every entry and keeps the entity ids the player has killed at least once. It then
 * opens an ImitatorMenu with that list and writes the same ids into the menu's extra data for the
 * client. getSkillsForEntity reads the comma-separated skill ids from the fourth field of the
 * first entry matching an id. getCreationCooldown returns one flat configured value.
 */
package org.dorlanor.stextras.ability.skill.unique;

import dev.architectury.registry.menu.MenuRegistry;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3442;
import net.minecraft.class_3468;
import net.minecraft.class_747;
import net.minecraft.class_7923;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.ability.skill.subclass.IImitator;
import org.dorlanor.stextras.config.ability.skill.STExtrasUniqueSkillConfig;
import org.dorlanor.stextras.menu.ImitatorMenu;
import org.jetbrains.annotations.Nullable;

public class ImitatorSkill extends Skill implements IImitator {

    public ImitatorSkill() {
        super(SkillType.UNIQUE);

    }

    @Override
    @Nullable
    public class_2960 getSkillIcon() {
        return class_2960.method_60655(Stextras.MOD_ID, "textures/skill/unique/imitator_skill.png");
    }

    @Override
    public void onPressed(ManasSkillInstance instance, class_1309 entity, int keyCode, int mode) {
        if (entity instanceof class_3222 player) {
            // Built fresh on each press. This one list feeds both the server menu and the data
            // written for the client.
            List<class_2960> unlockedEntities = new ArrayList<>();

            // config entries are "|"-separated: the first part is the entity id, the fourth a comma-separated list of skills

            for (String entry : CONFIG.entries) {
                try {
                    // split with | to get entity id and skills
                    String[] parts = entry.split("\\|");
                    // Only the first field is used here, but requiring four fields matches
                    // getSkillsForEntity, so every listed entity also has a skill field to read.
                    if (parts.length < 4) {
                        continue; // skip if fewer than four parts
                    }

                    String entityIdStr = parts[0].trim();
                    // parse resource location
                    class_2960 entityId = class_2960.method_12829(entityIdStr);
                    // An id string that fails to parse gives null, and that entry is skipped.
                    if (entityId == null) {
                        continue; // skip if invalid resource location
                    }


                    // get entity type from entityId
                    class_1299<?> type = class_7923.field_41177.method_10223(entityId);

                    // check if entity type is not default pig
                    if (type != class_1299.field_6093 || entityIdStr.equals("minecraft:pig")) {
                        // check player kill statistics
                        class_3442 stats = player.method_14248();

                        // An unknown id comes back from the registry as the pig type, so a pig
                        // counts only when the trimmed entry reads exactly "minecraft:pig". An
                        // entry written as plain "pig" parses to the same id but fails this string
                        // test and is skipped. One recorded kill of the type is enough to unlock
                        // it.
                        int value = stats.method_15025(class_3468.field_15403.method_14956(type));

                        if (value > 0) {
                            // add to list if unlocked
                            unlockedEntities.add(entityId);
                        }
                    }
                } catch (Exception e) {
                    // A failure inside one entry is printed to standard error, and only that entry
                    // is skipped; the menu still opens with the rest.
                    System.err.println("Imitator Skill: Error parsing config entry: " + entry);
                }
            }

            // The title comes from the stextras.skill_imitator key. The buffer carries the
            // unlocked ids as a collection, one id per element.
            MenuRegistry.openExtendedMenu(player, new class_747((id, inv, p) -> new ImitatorMenu(id, inv, unlockedEntities), class_2561.method_43471("stextras.skill_imitator")), (buf) -> {
                buf.method_34062(unlockedEntities, (b, id) -> b.method_10812(id));
            });
        }
    }

    /**
     * Returns an empty list when no entry matches. The break means only the first matching entry
     * counts, so later duplicates are ignored. For example, "minecraft:zombie|a|b|tensura:x, bad
     * id ,tensura:y" gives tensura:x and tensura:y, because "bad id" fails to parse and is
     * dropped.
     */
    public static List<class_2960> getSkillsForEntity(class_2960 targetEntityId) {
        List<class_2960> skills = new ArrayList<>();

        for (String entry : CONFIG.entries) {
            String[] parts = entry.split("\\|");
            if (parts.length < 4) {
                continue;
            }

            class_2960 currentId = class_2960.method_12829(parts[0].trim());
            if (currentId != null && currentId.equals(targetEntityId)) {
                // get the skills part and split by comma then parse them into resource locations then add them to list of skills to return
                String[] skillStrings = parts[3].split(",");
                for (String s : skillStrings) {
                    class_2960 skillId = class_2960.method_12829(s.trim());
                    if (skillId != null) {
                        skills.add(skillId);
                    }
                }
                break;
            }
        }
        return skills;
    }

    @Override
    public int getCreationCooldown(ManasSkillInstance instance, class_1657 player) {
        // The same cooldown applies regardless of instance, player or mastery.
        return CONFIG.cooldown;
    }

    /**
     * Read once when the class loads and shared by the press handler and the static lookup.
     */
    public static final STExtrasUniqueSkillConfig.Imitator CONFIG = ConfigRegistry.getConfig(STExtrasUniqueSkillConfig.class).Imitator;
}
