/*
 * Holds one player's reincarnation essence, soul grade and two ordered lists of skill ids, one
 * player-locked and one admin-locked, plus a dirty flag that every real change sets. Setters clamp
 * to zero or above and mark dirty only when the value actually changes, and list adds skip ids
 * already present. writeNbt saves everything under a 'stextras:player' compound in root and clears
 * dirty, and readNbt restores it and clears dirty as well. toNet and fromNet carry the same fields
 * in a standalone compound without touching the flag.
 */
package org.dorlanor.stextras.storage.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;

/**
 * Storage for STExtras player progression data.
 *
 * @see ISTExtrasPlayer
 */
public class STExtrasPlayerStorage implements ISTExtrasPlayer {

    /**
     * Written as data_version by writeNbt and toNet; readNbt and fromNet load the other fields
     * without checking it.
     */
    private static final int DATA_VERSION = 3;

    /**
     * Never negative through setReincarnationEssence, but readNbt and fromNet assign the stored
     * int directly without clamping.
     */
    private int reincarnationEssence;
    private int soulGrade;
    private final List<class_2960> lockedSkills = new ArrayList<>();
    private final List<class_2960> adminLockedSkills = new ArrayList<>();
    /**
     * Set by each mutator that changes state; cleared by writeNbt, readNbt and the two clear
     * methods, but not by toNet or fromNet.
     */
    private boolean dirty;

    @Override
    public int getReincarnationEssence() {
        return reincarnationEssence;
    }

    @Override
    public void setReincarnationEssence(int amount) {
        // Negative input becomes zero, so -5 gives 0; if essence is already 0 the call changes
        // nothing and leaves dirty as it was.
        int clamped = Math.max(0, amount);
        if (clamped != reincarnationEssence) {
            reincarnationEssence = clamped;
            dirty = true;
        }
    }

    @Override
    public int getSoulGrade() {
        return soulGrade;
    }

    @Override
    public void setSoulGrade(int value) {
        // Same rule as essence: setSoulGrade(3) when the grade is already 3 does nothing and does
        // not mark dirty.
        int clamped = Math.max(0, value);
        if (clamped != soulGrade) {
            soulGrade = clamped;
            dirty = true;
        }
    }

    @Override
    public List<class_2960> getLockedSkills() {
        // Read-only view, so callers cannot change the list behind the dirty flag; the view still
        // reflects later adds and removes.
        return Collections.unmodifiableList(lockedSkills);
    }

    @Override
    public boolean addLockedSkill(class_2960 id) {
        // Rejecting null here keeps the list free of nulls.
        Objects.requireNonNull(id, "locked skill id");
        // A linear contains check keeps ids unique; adding an id already present returns false and
        // leaves dirty unchanged.
        if (!lockedSkills.contains(id)) {
            boolean ok = lockedSkills.add(id);
            if (ok) {
                dirty = true;
            }
            return ok;
        }
        return false;
    }

    @Override
    public boolean removeLockedSkill(class_2960 id) {
        // A null or absent id removes nothing and returns false, so dirty stays as it was.
        boolean ok = lockedSkills.remove(id);
        if (ok) {
            dirty = true;
        }
        return ok;
    }

    @Override
    public void clearLockedSkills() {
        // Clearing a list that is already empty is not counted as a change.
        if (!lockedSkills.isEmpty()) {
            lockedSkills.clear();
            dirty = true;
        }
    }

    @Override
    public List<class_2960> getAdminLockedSkills() {
        return Collections.unmodifiableList(adminLockedSkills);
    }

    @Override
    public boolean addAdminLockedSkill(class_2960 id) {
        // Follows the same uniqueness and null rules as the player-locked list, but the two lists
        // are independent, so one id can sit in both.
        Objects.requireNonNull(id, "admin locked skill id");
        if (!adminLockedSkills.contains(id)) {
            boolean ok = adminLockedSkills.add(id);
            if (ok) {
                dirty = true;
            }
            return ok;
        }
        return false;
    }

    @Override
    public boolean removeAdminLockedSkill(class_2960 id) {
        boolean ok = adminLockedSkills.remove(id);
        if (ok) {
            dirty = true;
        }
        return ok;
    }

    @Override
    public void clearAdminLockedSkills() {
        if (!adminLockedSkills.isEmpty()) {
            adminLockedSkills.clear();
            dirty = true;
        }
    }

    @Override
    public void stextras$clearAllData() {
        reincarnationEssence = 0;
        soulGrade = 0;
        lockedSkills.clear();
        adminLockedSkills.clear();
        // Marks dirty unconditionally, even when every value was already at its default.
        dirty = true;
    }

    @Override
    public boolean stextras$isDirty() {
        return dirty;
    }

    @Override
    public void stextras$clearDirty() {
        dirty = false;
    }

    /**
     * Reads and clears the same flag as stextras$isDirty and stextras$clearDirty.
     */
    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    public void writeNbt(class_2487 root) {
        class_2487 tag = root.method_10562("stextras:player");
        tag.method_10569("data_version", DATA_VERSION);
        tag.method_10569("reincarnation_essence", reincarnationEssence);
        tag.method_10569("soul_grade", soulGrade);
        class_2499 list = new class_2499();
        // Ids are stored as their string form in list order, so reading them back keeps the same
        // order.
        for (class_2960 rl : lockedSkills) {
            list.add(class_2519.method_23256(rl.toString()));
        }
        tag.method_10566("locked_skills", list);
        class_2499 adminList = new class_2499();
        for (class_2960 rl : adminLockedSkills) {
            adminList.add(class_2519.method_23256(rl.toString()));
        }
        tag.method_10566("admin_locked_skills", adminList);
        root.method_10566("stextras:player", tag);
        // Writing counts as saving, so pending changes are considered stored.
        dirty = false;
    }

    public void readNbt(class_2487 root) {
        // With no saved section, the in-memory values are kept unchanged and dirty is not touched.
        if (!root.method_10545("stextras:player")) {
            return;
        }

        class_2487 tag = root.method_10562("stextras:player");
        // Values are taken as stored, without clamping, so a negative saved number stays negative.
        reincarnationEssence = tag.method_10550("reincarnation_essence");
        soulGrade = tag.method_10550("soul_grade");

        // Clearing first makes the saved list replace, rather than merge with, what is in memory.
        lockedSkills.clear();
        if (tag.method_10545("locked_skills")) {
            // 8 = string tag type
            class_2499 list = tag.method_10554("locked_skills", 8);
            for (int i = 0; i < list.size(); i++) {
                String s = list.method_10608(i);
                try {
                    // An entry that fails to parse, by returning null or by throwing, is skipped
                    // alone while the rest still load; there is no duplicate check, so an id
                    // repeated in the tag loads twice.
                    class_2960 rl = class_2960.method_12829(s);
                    if (rl != null) {
                        lockedSkills.add(rl);
                    }
                } catch (Exception ignored) {
                    /* skip invalid */
                }
            }
        }
        adminLockedSkills.clear();
        if (tag.method_10545("admin_locked_skills")) {
            class_2499 list = tag.method_10554("admin_locked_skills", 8);
            for (int i = 0; i < list.size(); i++) {
                String s = list.method_10608(i);
                try {
                    class_2960 rl = class_2960.method_12829(s);
                    if (rl != null) {
                        adminLockedSkills.add(rl);
                    }
                } catch (Exception ignored) {}
            }
        }
        // The loaded state now matches what is stored, so nothing is pending.
        dirty = false;
    }

    /**
     * Builds a fresh compound laid out like the 'stextras:player' section, without the wrapper
     * key, and leaves dirty unchanged.
     */
    public class_2487 toNet() {
        class_2487 tag = new class_2487();
        tag.method_10569("data_version", DATA_VERSION);
        tag.method_10569("reincarnation_essence", reincarnationEssence);
        tag.method_10569("soul_grade", soulGrade);
        class_2499 list = new class_2499();
        for (class_2960 rl : lockedSkills) {
            list.add(class_2519.method_23256(rl.toString()));
        }
        tag.method_10566("locked_skills", list);
        class_2499 adminList = new class_2499();
        for (class_2960 rl : adminLockedSkills) {
            adminList.add(class_2519.method_23256(rl.toString()));
        }
        tag.method_10566("admin_locked_skills", adminList);
        return tag;
    }

    public void fromNet(class_2487 tag) {
        // Works like readNbt on a bare compound, but it has no presence check for a section and
        // does not change dirty.
        reincarnationEssence = tag.method_10550("reincarnation_essence");
        soulGrade = tag.method_10550("soul_grade");
        lockedSkills.clear();
        if (tag.method_10545("locked_skills")) {
            class_2499 list = tag.method_10554("locked_skills", 8);
            for (int i = 0; i < list.size(); i++) {
                String s = list.method_10608(i);
                try {
                    class_2960 rl = class_2960.method_12829(s);
                    if (rl != null) {
                        lockedSkills.add(rl);
                    }
                } catch (Exception ignored) {}
            }
        }
        adminLockedSkills.clear();
        if (tag.method_10545("admin_locked_skills")) {
            class_2499 list = tag.method_10554("admin_locked_skills", 8);
            for (int i = 0; i < list.size(); i++) {
                String s = list.method_10608(i);
                try {
                    class_2960 rl = class_2960.method_12829(s);
                    if (rl != null) {
                        adminLockedSkills.add(rl);
                    }
                } catch (Exception ignored) {}
            }
        }
    }
}
