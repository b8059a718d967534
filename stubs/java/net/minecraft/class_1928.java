// Stand-in for Minecraft's GameRules (net.minecraft.class_1928): registered rule keys and real per-server values; only integer rules are used.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    static final Map<class_4313<?>, class_4314<?>> TYPES = new LinkedHashMap<>();
    private final Map<class_4313<?>, class_4315<?>> values = new LinkedHashMap<>();

    /** register */
    public static <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        // The game throws on a second registration of the same name; this stub ignores the
        // category and silently replaces the earlier type.
        class_4313<T> key = new class_4313<>(name);
        TYPES.put(key, type);
        return key;
    }

    /** getRule: the value is made from its type's default the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        // The game fills in every registered rule when a rules object is made; this stub builds
        // each value only when first asked for, from its type's default.
        return (T) values.computeIfAbsent(key, k -> TYPES.get(k).factory.get());
    }

    /** getInt */
    public int method_8356(class_4313<class_4312> key) { return method_20746(key).method_20763(); }

    /** Category */
    public enum class_5198 {
        field_24094,   // PLAYER
        field_24100    // MISC
    }

    /** Key */
    public static final class class_4313<T extends class_4315<T>> {
        private final String id;

        class_4313(String id) { this.id = id; }

        /** getId */
        public String method_20771() { return id; }
    }

    /** Type: makes fresh values and names the command argument. */
    public static final class class_4314<T extends class_4315<T>> {
        final Supplier<T> factory;
        final Supplier<ArgumentType<?>> argument;

        class_4314(Supplier<T> factory, Supplier<ArgumentType<?>> argument) {
            this.factory = factory;
            this.argument = argument;
        }
    }

    /** Value */
    public abstract static class class_4315<T extends class_4315<T>> {
        /** setFromArgument */
        protected abstract void method_20777(CommandContext<class_2168> context, String name);

        /** getCommandResult */
        public abstract int method_20781();
    }

    /** IntegerValue */
    public static class class_4312 extends class_4315<class_4312> {
        private int value;

        class_4312(int value) { this.value = value; }

        /** create */
        public static class_4314<class_4312> method_20768(int defaultValue) {
            return new class_4314<>(() -> new class_4312(defaultValue), IntegerArgumentType::integer);
        }

        /** get */
        public int method_20763() { return value; }

        /** set */
        public void method_35236(int value, MinecraftServer server) { this.value = value; }

        @Override
        protected void method_20777(CommandContext<class_2168> context, String name) {
            value = IntegerArgumentType.getInteger(context, name);
        }

        @Override
        public int method_20781() { return value; }

        @Override
        public String toString() { return Integer.toString(value); }
    }
}
