// Stand-in for Minecraft's CommandSourceStack (net.minecraft.class_2168): who runs a command, with what permission; feedback is printed.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final class_1297 entity;
    private final int permission;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_1297 entity, int permission, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
        this.silent = silent;
    }

    /** getServer */
    public MinecraftServer method_9211() { return server; }

    /** getEntity */
    public class_1297 method_9228() { return entity; }

    /** getPlayerOrException */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw NOT_PLAYER.create();
    }

    /** getLevel */
    public class_3218 method_9225() { return entity != null ? (class_3218) entity.method_37908() : server.method_30002(); }

    /** hasPermission */
    public boolean method_9259(int level) { return permission >= level; }

    /** withSuppressedOutput */
    public class_2168 method_9217() { return new class_2168(server, entity, permission, true); }

    /** sendSuccess */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        // The broadcastToOps flag is ignored here; in the game a true flag also sends the message
        // to other operators.
        if (!silent) print(message.get());
    }

    /** sendFailure */
    public void method_9213(class_2561 message) {
        // The game colours failure text red; this stub passes it on unchanged.
        if (!silent) print(message);
    }

    private void print(class_2561 message) {
        if (entity != null) entity.method_43496(message);
        else System.out.println(message.getString());
    }
}
