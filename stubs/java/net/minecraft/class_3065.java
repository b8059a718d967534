// Stand-in for Minecraft's GameRuleCommand (net.minecraft.class_3065): `gamerule <rule> [value]` over the registered rules.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class class_3065 {
    /** register */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void method_13390(CommandDispatcher<class_2168> dispatcher) {
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("gamerule").requires(src -> src.method_9259(2));
        class_1928.TYPES.forEach((key, type) -> {
            class_1928.class_4313 k = key;
            root.then(class_2170.method_9247(key.method_20771())
                    .executes(ctx -> method_13397(ctx.getSource(), k))
                    .then(class_2170.method_9244("value", type.argument.get())
                            .executes(ctx -> method_13394(ctx, k))));
        });
        dispatcher.register(root);
    }

    /** setRule */
    private static <T extends class_1928.class_4315<T>> int method_13394(CommandContext<class_2168> context, class_1928.class_4313<T> key) {
        class_2168 source = context.getSource();
        T value = source.method_9211().method_3767().method_20746(key);
        value.method_20777(context, "value");
        source.method_9226(() -> class_2561.method_43469("commands.gamerule.set", key.method_20771(), value.toString()), true);
        return value.method_20781();
    }

    /** queryRule */
    private static <T extends class_1928.class_4315<T>> int method_13397(class_2168 source, class_1928.class_4313<T> key) {
        T value = source.method_9211().method_3767().method_20746(key);
        source.method_9226(() -> class_2561.method_43469("commands.gamerule.query", key.method_20771(), value.toString()), false);
        return value.method_20781();
    }
}
