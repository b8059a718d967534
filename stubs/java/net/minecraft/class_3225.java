// Stand-in for Minecraft's ServerPlayerGameMode (net.minecraft.class_3225): a player breaking a block.
package net.minecraft;

import dev.architectury.event.events.common.BlockEvent;

public class class_3225 {
    private final class_3222 player;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    /**
     * destroyBlock: nothing to break in air; Architectury's hook fires BlockEvent.BREAK (a false result keeps the
     * block); then the block is removed. Drops are not spawned here.
     */
    public boolean method_14266(class_2338 pos) {
        class_1937 level = player.method_37908();
        class_2680 state = level.method_8320(pos);
        if (state.method_26204() == class_2246.field_10124) return false;
        if (BlockEvent.BREAK.invoker().breakBlock(level, pos, state, player, null).isFalse()) return false;
        return level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }
}
