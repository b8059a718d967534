/*
 * Registers the loot processor type under the stextras namespace. Each time a server starts, it
 * uses reflection to point every element it finds in the tensura:charybdis_cave/rooms pool at a
 * processor list holding one CharybdisLootProcessor. init must run before registration closes,
 * because STRUCTURE_PROCESSORS.register() submits the deferred entry and CharybdisLootProcessor's
 * type getter reads that supplier. The injection writes the same shared holder into every element
 * it finds, replacing whatever processors those elements had.
 */
package org.dorlanor.stextras.integration.lootr;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3781;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_3828;
import net.minecraft.class_5455;
import net.minecraft.class_5497;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.Stextras;

public class LootrIntegration {

    private static final DeferredRegister<class_3828<?>> STRUCTURE_PROCESSORS =
            DeferredRegister.create("stextras", class_7924.field_41230);

    /**
     * Anonymous type whose only job is to hand back CharybdisLootProcessor's unit codec.
     */
    public static final RegistrySupplier<class_3828<CharybdisLootProcessor>> CHARYBDIS_LOOT_PROCESSOR =
            STRUCTURE_PROCESSORS.register("charybdis_loot_processor",
                    () -> new class_3828<CharybdisLootProcessor>() {
                        @Override
                        public MapCodec<CharybdisLootProcessor> codec() {
                            return CharybdisLootProcessor.CODEC;
                        }
                    });

    public static void init() {
        Stextras.LOGGER.info("STExtras: Initializing Lootr Integration...");

        STRUCTURE_PROCESSORS.register();

        // Runs on every server start, so the pool is rewritten against that server's registries
        // each time.
        LifecycleEvent.SERVER_STARTING.register((MinecraftServer server) -> {
            injectProcessorIntoTensuraPool(server.method_30611());
        });
    }

    private static void injectProcessorIntoTensuraPool(class_5455 registryAccess) {
        Stextras.LOGGER.info("STExtras: Attempting to inject processor into Tensura Pool...");

        try {
            class_2378<class_3785> templatePoolRegistry =
                    registryAccess.method_30530(class_7924.field_41249);

            class_2960 poolId = class_2960.method_60655("tensura", "charybdis_cave/rooms");

            class_3785 pool = templatePoolRegistry.method_10223(poolId);

            if (pool == null) {
                Stextras.LOGGER.error("STExtras: FAILED. Could not find pool: " + poolId);
                return;
            }

            // One list and one holder are built per call and shared by all elements patched below.
            class_5497 myProcessorList = new class_5497(List.of(new CharybdisLootProcessor()));
            class_6880<class_5497> myProcessorHolder = class_6880.method_40223(myProcessorList);

            Field processorsField = null;
            // Takes the first declared field of class_3781 whose type can hold a class_6880, which
            // the error log below calls 'processors'; no name check is made.
            for (Field f : class_3781.class.getDeclaredFields()) {
                if (class_6880.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    processorsField = f;
                    break;
                }
            }

            if (processorsField == null) {
                Stextras.LOGGER.error("STExtras: FAILED. Could not find 'processors' field.");
                return;
            }

            // Counts writes, so an element reachable from two list fields is counted twice.
            int count = 0;

            // Every declared List field of the pool is scanned; null, non-list or empty values are
            // skipped because the kind of list is judged from its first item.
            for (Field f : class_3785.class.getDeclaredFields()) {
                f.setAccessible(true);

                // Check if it is a List at all
                if (List.class.isAssignableFrom(f.getType())) {
                    Object value = f.get(pool);

                    if (value instanceof List<?> list && !list.isEmpty()) {

                        // We check if the first item is a Pair or raw Element
                        Object firstItem = list.get(0);

                        // For lists of pairs only the pair's first component is patched, and only
                        // when it is a class_3781.
                        if (firstItem instanceof Pair) {
                            // Handle a list of pairs
                            for (Object item : list) {
                                if (item instanceof Pair<?, ?> pair) {
                                    // The first item of the pair is the Element
                                    if (pair.getFirst() instanceof class_3781 singleElement) {
                                        processorsField.set(singleElement, myProcessorHolder);
                                        count++;
                                    }
                                }
                            }
                        }
                        else if (firstItem instanceof class_3784) {
                            // Handle List<Element> (Direct)
                            for (Object item : list) {
                                // Here the list is chosen by its first item being a class_3784,
                                // but only items that are class_3781 are written.
                                if (item instanceof class_3781 singleElement) {
                                    processorsField.set(singleElement, myProcessorHolder);
                                    count++;
                                }
                            }
                        }
                    }
                }
            }

            Stextras.LOGGER.info("STExtras: Success! Injected Lootr Processor into " + count + " references.");

        } catch (Exception e) {
            // Any reflection or lookup failure lands here; writes made before the failure stay in
            // place.
            Stextras.LOGGER.error("STExtras: Critical error injecting processor", e);
        }
    }

}
