// Stand-in for Tensura's TensuraPlayerStorage: reset counter, bonus skill locks and locked skills, saved to and read from NBT.
package io.github.manasmods.tensura.storage.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;

public class TensuraPlayerStorage implements ITensuraPlayer {
    private int resetCounter;
    private int bonusSkillLock;
    private List<class_2960> lockedSkills = new ArrayList<>();

    @Override
    public int getResetCounter() {
        return resetCounter;
    }

    public void setResetCounter(int resetCounter) {
        this.resetCounter = resetCounter;
    }

    public int getBonusSkillLock() {
        return bonusSkillLock;
    }

    public void setBonusSkillLock(int bonusSkillLock) {
        this.bonusSkillLock = bonusSkillLock;
    }

    public void addLockedSkill(class_2960 skillId) {
        if (!lockedSkills.contains(skillId)) lockedSkills.add(skillId);
    }

    public List<class_2960> getLockedSkills() {
        return lockedSkills;
    }

    /** Drops the newest locks beyond the bonus skill locks. */
    public void limitLockedSkills(class_1937 world) {
        while (lockedSkills.size() > Math.max(0, bonusSkillLock)) lockedSkills.remove(lockedSkills.size() - 1);
    }

    public void load(class_2487 nbt) {
        resetCounter = nbt.method_10550("ResetCounter");
        bonusSkillLock = nbt.method_10550("BonusSkillLock");
        lockedSkills.clear();
        class_2499 list = nbt.method_10554("LockedSkills", 8);
        for (int i = 0; i < list.size(); i++) {
            class_2960 id = class_2960.method_12829(list.method_10608(i));
            if (id != null) lockedSkills.add(id);
        }
    }

    public void save(class_2487 nbt) {
        nbt.method_10569("ResetCounter", resetCounter);
        nbt.method_10569("BonusSkillLock", bonusSkillLock);
        class_2499 list = new class_2499();
        for (class_2960 id : lockedSkills) list.add(class_2519.method_23256(id.toString()));
        nbt.method_10566("LockedSkills", list);
    }
}
