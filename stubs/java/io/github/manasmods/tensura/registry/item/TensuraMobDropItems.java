// Stand-in for Tensura's TensuraMobDropItems: the mob drop this mod names (its id is what is read).
package io.github.manasmods.tensura.registry.item;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

public class TensuraMobDropItems {
    public static final RegistrySupplier<class_1792> CHARYBDIS_CORE = new RegistrySupplier<>(
            class_2960.method_60655("tensura", "charybdis_core"), () -> new class_1792(new class_1792.class_1793()));
}
