// Stand-in for Tensura's TensuraMobEffects: turns a registered effect into the holder entities use.
package io.github.manasmods.tensura.registry.effect;

import java.util.function.Supplier;

import net.minecraft.class_1291;
import net.minecraft.class_6880;

public class TensuraMobEffects {
    /** Holders of the same effect are equal, so this works for add, has and remove. */
    public static class_6880<class_1291> getReference(Supplier<? extends class_1291> effect) {
        return class_6880.method_40223(effect.get());
    }
}
