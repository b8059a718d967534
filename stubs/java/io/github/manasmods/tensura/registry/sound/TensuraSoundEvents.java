// Stand-in for Tensura's TensuraSoundEvents: the sound this mod plays.
package io.github.manasmods.tensura.registry.sound;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2960;
import net.minecraft.class_3414;

public class TensuraSoundEvents {
    public static final RegistrySupplier<class_3414> GENERIC_CAST = new RegistrySupplier<>(
            class_2960.method_60655("tensura", "generic_cast"), () -> class_3414.method_47908(class_2960.method_60655("tensura", "generic_cast")));
}
