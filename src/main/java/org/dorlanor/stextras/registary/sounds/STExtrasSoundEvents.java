/*
 * Queues sound event registrations in the stextras namespace, and each event uses its registry
 * path as its own sound id. init submits the queued events.
 */
package org.dorlanor.stextras.registary.sounds;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7924;

public class STExtrasSoundEvents {

	private static RegistrySupplier<class_3414> register(String id) {
		// The same string names both the registry entry and the sound's location, so
		// effect.skilllock.lock becomes stextras:effect.skilllock.lock in both places.
		return SOUND_EVENTS.register(id, () -> class_3414.method_47908(class_2960.method_60655("stextras", id)));
	}

	public static void init() {
		SOUND_EVENTS.register();
	}

	/**
	 * Initialized before the two fields below, which call register during class loading; placing
	 * it after them would make register hit a null register.
	 */
	private static final DeferredRegister<class_3414> SOUND_EVENTS = DeferredRegister.create("stextras", class_7924.field_41225);

	public static final RegistrySupplier<class_3414> SKILLLOCK_LOCK = register("effect.skilllock.lock");
	public static final RegistrySupplier<class_3414> SKILLLOCK_UNLOCK = register("effect.skilllock.unlock");
}
