package org.dorlanor.stextras.storage.player;

import java.util.List;

import net.minecraft.class_2960;

/**
 * Player progression data; every mutator that changes state sets the dirty flag, and a call that
 * changes nothing leaves it unset.
 */
public interface ISTExtrasPlayer {
    int getReincarnationEssence();

    void setReincarnationEssence(int amount);

    int getSoulGrade();

    void setSoulGrade(int grade);

    /**
     * Returns a read-only view; change it only through the add, remove and clear methods.
     */
    List<class_2960> getLockedSkills();

    /** Adds a locked skill; returns true if changed. */
    boolean addLockedSkill(class_2960 id);

    /** Removes a skill from the locked list; returns true if it was present. */
    boolean removeLockedSkill(class_2960 id);

    void clearLockedSkills();

    /** Skill ids locked by admins. */
    List<class_2960> getAdminLockedSkills();

    boolean addAdminLockedSkill(class_2960 id);

    boolean removeAdminLockedSkill(class_2960 id);

    void clearAdminLockedSkills();

    /**
     * True after any change since the last save, load or clearDirty.
     */
    boolean stextras$isDirty();

    void stextras$clearDirty();

    /** Resets all stextras player data to defaults (marks dirty). */
    void stextras$clearAllData();
}
