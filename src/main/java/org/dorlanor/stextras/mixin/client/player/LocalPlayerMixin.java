/*
 * Adds client-side player data to class_746: reincarnation essence, soul grade, two skill-id lists
 * and a quest store, reached through ClientSTExtrasPlayerStorage and ClientSTExtrasQuests. The
 * setters replace values wholesale rather than editing them in place. Each instance owns its own
 * lists and quest store.
 */
package org.dorlanor.stextras.mixin.client.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_746;

import org.dorlanor.stextras.storage.player.client.ClientSTExtrasPlayerStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_746.class)
public class LocalPlayerMixin implements ClientSTExtrasPlayerStorage, ClientSTExtrasQuests {
    @Unique private int stextras$re;
    @Unique private int stextras$soulGrade;
    @Unique private final List<class_2960> stextras$lockedSkills = new ArrayList<>();
    @Unique private final List<class_2960> stextras$adminLockedSkills = new ArrayList<>();
    @Unique private final STExtrasQuestStorage stextras$clientQuests = new STExtrasQuestStorage();

    @Override public int getReincarnationEssence() { return stextras$re; }
    /**
     * Negative amounts clamp to zero, so setting -5 stores 0. Soul grade follows the same rule.
     */
    @Override public void setReincarnationEssence(int amount) { stextras$re = Math.max(0, amount); }

    @Override public int getSoulGrade() { return stextras$soulGrade; }
    @Override public void setSoulGrade(int value) { stextras$soulGrade = Math.max(0, value); }

    /**
     * The returned view is read-only but live, so a later setLockedSkills shows through a view
     * taken earlier.
     */
    @Override public List<class_2960> getLockedSkills() { return Collections.unmodifiableList(stextras$lockedSkills); }
    /**
     * Replaces the whole list. A null argument leaves it empty instead of throwing, and the admin
     * list behaves the same way.
     */
    @Override public void setLockedSkills(List<class_2960> list) {
        stextras$lockedSkills.clear();
        if (list != null) stextras$lockedSkills.addAll(list);
    }

    @Override public List<class_2960> getAdminLockedSkills() { return Collections.unmodifiableList(stextras$adminLockedSkills); }
    @Override public void setAdminLockedSkills(List<class_2960> list) {
        stextras$adminLockedSkills.clear();
        if (list != null) stextras$adminLockedSkills.addAll(list);
    }

    @Override public STExtrasQuestStorage stextras$clientQuests() { return stextras$clientQuests; }
}
