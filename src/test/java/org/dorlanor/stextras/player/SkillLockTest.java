/*
 * Tests the mod's skill lock rules: how many locks a soul grade allows, what an unlock costs, the
 * mastery lost when a locked skill is forgotten, and that Tensura's own skill lock stays off. The
 * prestige config is shared static state, so each test first saves its override flag and
 * thresholds and installs fixed ones, and afterwards restores the saved values. One test locks and
 * unlocks through client packets; the others call STExtarsStorage.Player's checks directly.
 */
package org.dorlanor.stextras.player;

import static org.dorlanor.stextras.ServerTestSupport.console;
import static org.dorlanor.stextras.ServerTestSupport.server;
import static org.dorlanor.stextras.handler.HandleSkillLock.masteryLossPercent;
import static org.dorlanor.stextras.storage.STExtarsStorage.Player.canLockSkill;
import static org.dorlanor.stextras.storage.STExtarsStorage.Player.canUnlockSkill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.TensuraPlayerStorage;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.List;

import net.minecraft.class_1928;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.net.C2S.OpenSkillLockScreenPacket;
import org.dorlanor.stextras.net.C2S.SkillLockPacket;
import org.dorlanor.stextras.net.C2S.SkillUnlockPacket;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Soul-grade levels here come from the thresholds 20, 40, ... 120 set in the prestige config. */
class SkillLockTest {
    private static final class_2960 SAGE = class_2960.method_60655("tensura", "sage");
    private static final class_2960 KEEN_NOSE = class_2960.method_60655("stextras", "keen_nose");
    private static final class_2960 BLACKSMITH = class_2960.method_60655("stextras", "blacksmith");
    private static final class_2960 IMITATOR = class_2960.method_60655("stextras", "imitator");
    /**
     * The same config object the lock rules read, so values set here take effect at once.
     */
    private static final STPrestigeConfig CONFIG = STExtarsStorage.Player.CONFIG_PRESTIGE;
    /**
     * Values from before each test, put back afterwards.
     */
    private boolean override;
    private List<Integer> thresholds;

    @BeforeEach
    void setThresholds() {
        override = CONFIG.overrideSoulGradeLevels;
        thresholds = CONFIG.soulGradeLevelThresholds;
        CONFIG.overrideSoulGradeLevels = true;
        CONFIG.soulGradeLevelThresholds = List.of(20, 40, 60, 80, 100, 120);
    }

    @AfterEach
    void restoreThresholds() {
        CONFIG.overrideSoulGradeLevels = override;
        CONFIG.soulGradeLevelThresholds = thresholds;
    }

    @Test
    void packetsFromTheClientOpenLockAndUnlockAtTheirCost() throws Exception {
        class_3222 player = server().standinJoin("P3Lock");
        ISTExtrasPlayer data = (ISTExtrasPlayer) player;
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        try (ClientSide client = new ClientSide(player)) {
            data.setSoulGrade(25);
            // Opening the lock screen sends the soul grade to the client.
            OpenSkillLockScreenPacket.sendToServer();
            assertEquals(25, client.storage.getSoulGrade());

            // Soul grade 25 passes only the 20 threshold, so the first lock is granted and the
            // second refused.
            SkillLockPacket.sendToServer(SAGE);
            SkillLockPacket.sendToServer(KEEN_NOSE);
            assertEquals(List.of(SAGE), data.getLockedSkills());

            existence.setEP(100000);
            existence.setMagicule(60000);
            // The unlock takes 10 soul grade (25 to 15) and 50000 magicules (60000 to 10000); the
            // 100000 EP is needed but not spent.
            SkillUnlockPacket.sendToServer(SAGE);
            assertEquals(List.of(), data.getLockedSkills());
            assertEquals(15, data.getSoulGrade());
            assertEquals(10000, existence.getMagicule());
        }
    }

    @Test
    void locksAreLimitedBySoulGradeLevelAndUnlockNeedsEveryCost() throws Exception {
        class_3222 player = server().standinJoin("P3Rules");
        ISTExtrasPlayer data = (ISTExtrasPlayer) player;
        data.setSoulGrade(19);
        // 19 is below the first threshold of 20, so no lock is allowed.
        assertFalse(canLockSkill(player, SAGE));
        data.setSoulGrade(60);
        data.addAdminLockedSkill(BLACKSMITH);
        data.addLockedSkill(SAGE);
        // An admin-locked skill cannot also be player-locked, and an id that is no known skill is
        // refused.
        assertFalse(canLockSkill(player, BLACKSMITH));
        assertFalse(canLockSkill(player, class_2960.method_60655("tensura", "unlisted")));
        assertTrue(canLockSkill(player, KEEN_NOSE));
        data.addLockedSkill(KEEN_NOSE);
        // With sage and keen nose locked at soul grade 60, imitator is refused.
        assertFalse(canLockSkill(player, IMITATOR));

        IExistence existence = TensuraStorages.getExistenceFrom(player);
        existence.setEP(100000);
        existence.setMagicule(49999);
        // Costs sit exactly at the bounds: 50000 magicules passes and 49999 fails, 99999 EP fails,
        // and a soul grade of 9 fails.
        assertFalse(canUnlockSkill(player, SAGE));
        existence.setMagicule(50000);
        assertTrue(canUnlockSkill(player, SAGE));
        // Blacksmith is only admin-locked and imitator is not locked, so the player can unlock
        // neither.
        assertFalse(canUnlockSkill(player, BLACKSMITH));
        assertFalse(canUnlockSkill(player, IMITATOR));
        data.setSoulGrade(9);
        assertFalse(canUnlockSkill(player, SAGE));
        data.setSoulGrade(60);
        existence.setEP(99999);
        assertFalse(canUnlockSkill(player, SAGE));
    }

    @Test
    void forgettingALockedSkillIsRefusedAtAMasteryLossBySoulGradeLevel() throws Exception {
        class_3222 player = server().standinJoin("P3Forget");
        console("stextras player locked-skills lock tensura:sage P3Forget", "stextras player soulgrade set 20 P3Forget");
        SkillStorage skills = SkillAPI.getSkillsFrom(player);
        ManasSkillInstance sage = skills.getSkill(SAGE).orElseThrow();
        sage.setMastery(100);
        // At soul grade 20 a forget is refused and mastery drops from 100 to 35. A second refusal
        // drops 35 to 5.25, so the repeat takes a larger share.
        assertFalse(skills.forgetSkill(SAGE));
        assertEquals(35, sage.getMastery(), 1e-4);
        assertFalse(skills.forgetSkill(SAGE));
        assertEquals(5.25, sage.getMastery(), 1e-4);
        console("stextras player locked-skills unlock tensura:sage P3Forget");
        // Once unlocked, the skill is forgotten normally.
        assertTrue(skills.forgetSkill(SAGE));
        // Pins masteryLossPercent for level 0, for level 9 with and without the flag, and for a
        // negative level.
        assertEquals(List.of(100, 10, 15, 75),
                List.of(masteryLossPercent(0, false), masteryLossPercent(9, false), masteryLossPercent(9, true), masteryLossPercent(-1, true)));
    }

    @Test
    void tensurasOwnSkillLockStaysOffAndItsResetRuleIsPinnedAtZero() throws Exception {
        MinecraftServer server = server();
        // Setting 2 bonus locks, adding sage and loading a tag with 3 must still leave 0 bonus
        // locks and save 0 with an empty LockedSkills list.
        TensuraPlayerStorage tensura = (TensuraPlayerStorage) TensuraStorages.getPlayerDataFrom(server.standinJoin("P3Tensura"));
        tensura.setBonusSkillLock(2);
        tensura.addLockedSkill(SAGE);
        class_2487 saved = new class_2487();
        saved.method_10569("BonusSkillLock", 3);
        tensura.load(saved);
        class_2487 written = new class_2487();
        tensura.save(written);
        assertEquals(0, tensura.getBonusSkillLock());
        assertEquals(0, written.method_10550("BonusSkillLock"));
        assertEquals(0, written.method_10554("LockedSkills", 8).size());

        // Setting resetPerSkillLock to 4 in code or to 5 by command must read back as 0, both at
        // once and after a tick.
        class_1928.class_4312 rule = server.method_3767().method_20746(TensuraGameRules.RESET_PER_SKILL_LOCK);
        rule.method_35236(4, server);
        assertEquals(0, server.method_3767().method_8356(TensuraGameRules.RESET_PER_SKILL_LOCK));
        console("tick");
        assertEquals(0, rule.method_20763());
        String out = console("gamerule resetPerSkillLock 5", "gamerule resetPerSkillLock");
        assertTrue(out.contains("Gamerule resetPerSkillLock is now 0") && out.contains("is currently 0"), out);
        assertEquals(0, rule.method_20763());
    }
}
