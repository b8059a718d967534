// Stand-in for Minecraft's Animal (net.minecraft.class_1429): love cause and breeding, under the intermediary names
// method_6480 (setInLove), method_6478 (getLoveCause), method_24650 (spawnChildFromBreeding) and method_49794
// (finalizeSpawnChildFromBreeding).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1429 extends class_1296 {
    @Nullable
    private class_3222 loveCause;

    public class_1429(class_1299<? extends class_1296> type, class_1937 level) {
        super(type, level);
    }

    /** The player fed this animal: it is in love, caused by that player. */
    public void method_6480(@Nullable class_1657 player) {
        loveCause = player instanceof class_3222 sp ? sp : null;
    }

    @Nullable
    public class_3222 method_6478() {
        return loveCause;
    }

    /** Two animals in love meet: a baby of this animal's type is made and the breeding finalized. */
    @SuppressWarnings("unchecked")
    public void method_24650(class_3218 level, class_1429 mate) {
        class_1429 baby = new class_1429((class_1299<? extends class_1296>) method_5864(), level);
        method_49794(level, mate, baby);
    }

    /** Ends the breeding: both parents are out of love (stats, criteria, ages and the baby's spawning are not modelled). */
    public void method_49794(class_3218 level, class_1429 mate, @Nullable class_1296 baby) {
        this.loveCause = null;
        mate.loveCause = null;
    }
}
