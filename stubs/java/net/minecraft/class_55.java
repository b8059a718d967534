// Stand-in for Minecraft's LootPool (net.minecraft.class_55) and its builder (class_56): rolls and entries, kept as data.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_55 {
    public final class_44 rolls;
    public final List<class_77> entries;

    private class_55(class_44 rolls, List<class_77> entries) {
        this.rolls = rolls;
        this.entries = List.copyOf(entries);
    }

    public static class_56 method_347() {
        return new class_56();
    }

    public static class class_56 {
        public class_44 rolls = class_44.method_32448(1);
        public final List<class_77> entries = new ArrayList<>();

        public class_56 method_352(class_44 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_351(class_77 entry) {
            entries.add(entry);
            return this;
        }

        /** Host: builds the pool from what was set. */
        public class_55 standinBuild() {
            return new class_55(rolls, entries);
        }
    }
}
