/*
 * Sets up a deferred mob effect registry in the stextras namespace and queues two effects on it,
 * whose factories run only once the registry is submitted. init does that submission and must be
 * called during mod setup.
 */
package org.dorlanor.stextras.registary.effects;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;

import java.awt.Color;

import net.minecraft.class_1291;
import net.minecraft.class_4081;
import net.minecraft.class_7924;

import org.dorlanor.stextras.effect.skill.WispModeEffect;

public class STExtrasMobEffects {

	public static void init() {
		MOB_EFFECTS.register();
	}

	/**
	 * Static fields initialize top to bottom, so this register exists before the two entries below
	 * call register on it; moving it under them would leave it null at that point.
	 */
	private static final DeferredRegister<class_1291> MOB_EFFECTS = DeferredRegister.create("stextras", class_7924.field_41208);

	/**
	 * Registered under the id earth_sense; the colour is packed by getRGB with full alpha, giving
	 * 0xFFD80552.
	 */
	public static final RegistrySupplier<class_1291> EARTHEN_SENSE = MOB_EFFECTS.register("earth_sense", () ->
			new TensuraMobEffect(class_4081.field_18271, new Color(216, 5, 82).getRGB()));

	public static final RegistrySupplier<class_1291> WISP_MODE = MOB_EFFECTS.register("wisp_mode", WispModeEffect::new);
}
