/*
 * Holds the settings for the Imitator unique skill: a cooldown and a list of entity entries, each
 * packed into one pipe-delimited string. The Imitator constructor seeds fourteen default entries
 * through addEntry. addEntry joins an entity id, a type tag, a description and one or more skill
 * ids into the 'entity_id|TYPE|Description|skill1,skill2' layout. A reader of the list therefore
 * splits each entry on '|' into four fields and then splits the last field on ','.
 */
package org.dorlanor.stextras.config.ability.skill;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.util.ArrayList;
import java.util.List;

@SyncToClient
public class STExtrasUniqueSkillConfig extends ManasConfig {

    public STExtrasUniqueSkillConfig.Imitator Imitator = new STExtrasUniqueSkillConfig.Imitator();


    @Override
    public String getFileName() {
        return "stextras/ability/skill/unique_config";
    }

    public static class Imitator extends ManasSubConfig {
        @Comment("The cooldown in seconds for the Imitator skill.")
        public int cooldown = 1800;

        @Comment("List of entities. Format: 'entity_id|TYPE|Description|skill1,skill2'")
        public List<String> entries = new ArrayList<>();

        /**
         * The order of the calls sets the list order: the first call becomes index 0 and the last
         * becomes index 13. Adding, removing or reordering calls here changes what a fresh config
         * contains.
         */
        public Imitator() {
            // Default entries
            addEntry("tensura:hinata_sakaguchi", "BOSS", "As the second highest authority in the western holy church, Hinata's only goal is to protect humanity with no room for compromise.", "tensura:usurper", "tensura:mathematician");
            addEntry("tensura:shogo_taguchi", "OTHERWORLDER", "Shogo was a human summoned from another world, one of three Otherworlders working for the Falmuth Kingdom. Consumed by power and arrogance, he died after colliding with Rimuru's forces.", "tensura:berserker", "tensura:survivor");
            addEntry("tensura:shizu", "BOSS", "Shizue, known as the Conqueror of Flames, was a human summoned from Japan and a former Hero. She possessed the spirit Ifrit and served as a teacher and inspiration to many, including Rimuru Tempest, who inherited her will and physical appearance.", "tensura:degenerate");
            addEntry("tensura:folgen", "OTHERWORLDER", "Folgen was a loyal yet ruthless knight of Falmuth, devoted to his nation above all else. Cold and pragmatic, he saw others as tools and met his end facing Rimuru\u2019s wrath.", "tensura:spearhead");
            addEntry("tensura:kyoya_tachibana", "OTHERWORLDER", "Enjoying the fantasy of being summoned, Kyoya holds no hate for the cardinal world. His calm and curious demeanor hides his more violent tendencies.", "tensura:severer");
            addEntry("tensura:mai_furuki", "OTHERWORLDER", "Serious and driven to repay her debts, Mai aims to master her ability so that she can return home and can care for her family.", "tensura:traveler");
            addEntry("tensura:mark_lauren", "OTHERWORLDER", "Short tempered and with a strong dislike of being kept out of the loop, Mark strives to be successful in life and live luxuriously.", "tensura:thrower");
            addEntry("tensura:shinji_tanimura", "OTHERWORLDER", "Shinji Tanimura is a Japanese Otherworlder who previously served as a military officer in the Eastern Empire. He was granted asylum in Tempest and now works as Ramiris's assistant.", "tensura:healer");
            addEntry("tensura:shin_ryusei", "OTHERWORLDER", "Shin Ryusei is an Otherworlder and disciple of Gadra. After defecting to the Jura Tempest Federation, he now works as Ramiris' assistant, helping her with research and dungeon development.", "tensura:observer");
            addEntry("tensura:orc_disaster", "BOSS", "The Orc Disaster, also known as Geld, was an Orc Lord who transformed into a Demon Lord Seed after devouring numerous foes.", "tensura:starved");
            addEntry("tensura:kirara_mizutani", "OTHERWORLDER", "Only caring for her former world, Kirara views the cardinal world as nothing more than an illusion for her to play with. She is willing to cross almost any line to get her way.", "tensura:bewilder");
            addEntry("tensura_neb:rimuru_ogre_fight", "BOSS", "Rimuru is a Demon Lord who founded and rules the Jura Tempest Federation. He is also one of the Octagram's Eight Demon Lords. Rimuru, once a human, was reincarnated as a Slime in another world and quickly rose to power.", "tensura:predator", "tensura:great_sage");
            addEntry("tensura_neb:carrion", "BOSS", "Carrion, also known as Beast Master, is the ruler of the Beast Kingdom of Eurazania and the lycanthropes. He is a former Demon Lord of the Ten Great Demon Lords and now works as Milim Nava's assistant alongside Frey.", "tensura:royal_beast");
            addEntry("tensura_neb:luminous_valentine", "BOSS", "Luminous is a Demon Lord, the fifth seat of the Octagram, and the legitimate ruler of the Holy Empire of Lubelius. She is the leader of all vampires and one of the oldest Demon Lords.", "tensura:lust");

        }

        /**
         * Arguments must not contain '|', or the string splits into more than four fields. Skill
         * ids must not contain ','. The descriptions here contain commas, which is harmless
         * because only the last field is split on commas.
         */
        private void addEntry(String entity, String type, String desc, String... skills) {
            // With no skills the varargs array is empty and the join yields an empty string, which
            // leaves a trailing '|'. With one skill there is no comma, as in the Shizu entry
            // ending in '|tensura:degenerate'.
            String skillStr = String.join(",", skills);
            // The entry is appended, not replaced, so calling this twice with the same entity id
            // gives duplicate entries.
            entries.add(entity + "|" + type + "|" + desc + "|" + skillStr);
        }
    }
}
