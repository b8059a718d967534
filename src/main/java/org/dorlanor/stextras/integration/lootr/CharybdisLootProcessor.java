/*
 * Rewrites block entries: any entry whose block id prints the same as the Charybdis core item id
 * becomes a fixed block state carrying a loot table name and seed, but only when the mod lootr is
 * loaded. Every other entry passes through unchanged. Instances hold no state, so the unit codec
 * serializes them as nothing. LootrIntegration registers the type this class reports and attaches
 * instances to the elements of tensura:charybdis_cave/rooms at server start.
 */
package org.dorlanor.stextras.integration.lootr;

import com.mojang.serialization.MapCodec;

import dev.architectury.platform.Platform;

import io.github.manasmods.tensura.registry.item.TensuraMobDropItems;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3491;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3828;
import net.minecraft.class_4538;
import net.minecraft.class_7923;

import org.dorlanor.stextras.Stextras;
import org.jetbrains.annotations.Nullable;

public class CharybdisLootProcessor extends class_3491 {

    public static final MapCodec<CharybdisLootProcessor> CODEC = MapCodec.unit(CharybdisLootProcessor::new);

    @Nullable
    @Override
    public class_3499.class_3501 method_15110(class_4538 world, class_2338 pos, class_2338 pivot,
                                              class_3499.class_3501 originalBlockInfo,
                                              class_3499.class_3501 currentBlockInfo,
                                              class_3492 settings) {

        class_2960 blockId = class_7923.field_41175.method_10221(currentBlockInfo.comp_1342().method_26204());

        // Ids are compared as strings, so a block whose registry id equals the item's id matches
        // even though one id comes from a block and the other from an item.
        if (blockId.toString().equals(TensuraMobDropItems.CHARYBDIS_CORE.getId().toString())) {

            Stextras.LOGGER.info("STExtras: FOUND Charybdis Core at " + currentBlockInfo.comp_1341());

            // The find is logged even when lootr is absent; in that case the core stays in place.
            if (!Platform.isModLoaded("lootr")) return currentBlockInfo;
            Stextras.LOGGER.info("STExtras: Lootr detected. Replacing Core with Barrel.");

            class_2680 barrelState = class_2246.field_16328.method_9564()
                    .method_11657(class_2741.field_12525, class_2350.field_11036);

            class_2487 nbt = new class_2487();
            nbt.method_10582("LootTable", class_2960.method_60655("stextras", "chests/charybdis_reward").toString());
            // The seed comes from the world's random source when world is a class_1937, otherwise
            // it is 0.
            nbt.method_10544("LootTableSeed", world instanceof class_1937 lvl ? lvl.method_8409().method_43055() : 0L);

            // Keeps the position but drops the original NBT, so only the two loot keys reach the
            // new block.
            return new class_3499.class_3501(currentBlockInfo.comp_1341(), barrelState, nbt);
        }

        return currentBlockInfo;
    }

    @Override
    protected class_3828<?> method_16772() {
        return LootrIntegration.CHARYBDIS_LOOT_PROCESSOR.get();
    }
}
