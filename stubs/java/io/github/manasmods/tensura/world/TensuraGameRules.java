// Stand-in for Tensura's TensuraGameRules: its integer game rule for resets per skill lock.
package io.github.manasmods.tensura.world;

import net.minecraft.class_1928;

public class TensuraGameRules {
    public static final class_1928.class_4313<class_1928.class_4312> RESET_PER_SKILL_LOCK =
            class_1928.method_8359("resetPerSkillLock", class_1928.class_5198.field_24094, class_1928.class_4312.method_20768(1));

    /** Loading the class registers the rule. */
    public static void init() {
    }
}
