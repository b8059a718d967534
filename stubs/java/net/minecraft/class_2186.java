// Stand-in for Minecraft's EntityArgument (net.minecraft.class_2186): a single-player argument, parsed as a word or @s/@p.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<class_2300> {
    /** player */
    public static class_2186 method_9305() { return new class_2186(); }

    /** getPlayer */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Unlike the game, selector options in brackets get no parsing; the token simply ends at
        // the next space.
        if (reader.canRead() && reader.peek() == '@') reader.skip();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return new class_2300(reader.getString().substring(start, reader.getCursor()));
    }
}
