// Stand-in for Minecraft's EntitySelector (net.minecraft.class_2300): a parsed player name, or @s / @p for the source's own player.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2300 {
    private static final SimpleCommandExceptionType NOT_FOUND =
            new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    private final String name;

    public class_2300(String name) { this.name = name; }

    /** findSinglePlayer */
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        if (name.equals("@s") || name.equals("@p")) return source.method_9207();
        class_3222 player = source.method_9211().method_3760().method_14566(name);
        if (player == null) throw NOT_FOUND.create();
        return player;
    }
}
