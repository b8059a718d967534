/*
 * Mirrors the player fields of ISTExtrasPlayer with getters and setters, but each skill list is
 * replaced wholesale instead of per id, and there is no dirty tracking.
 */
package org.dorlanor.stextras.storage.player.client;

import java.util.List;

import net.minecraft.class_2960;

public interface ClientSTExtrasPlayerStorage {
    int getReincarnationEssence();

    void setReincarnationEssence(int amount);

    int getSoulGrade();

    void setSoulGrade(int grade);

    List<class_2960> getLockedSkills();

    void setLockedSkills(List<class_2960> skills);

    List<class_2960> getAdminLockedSkills();

    void setAdminLockedSkills(List<class_2960> skills);
}
