/*
 * Queues item registrations in the stextras namespace and lists them in a creative tab that
 * belongs to the tensura namespace. init first submits the deferred items, then appends the
 * katana's supplier to that tab, which is addressed only through a resource key and is not
 * registered here.
 */
package org.dorlanor.stextras.registary.item;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.tensura.item.TensuraToolTiers;
import io.github.manasmods.tensura.item.weapon.SimpleLongSwordItem;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class STExtrasItems {
	private STExtrasItems() {}

	// Register ALL items in this file
	private static final DeferredRegister<class_1792> ITEMS =
			DeferredRegister.create("stextras", class_7924.field_41197);

	/**
	 * Key made from namespace tensura and path 03-gears; it only refers to the tab, it does not
	 * create one.
	 */
	private static final class_5321<class_1761> TENSURA_GEARS_TAB =
			class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("tensura", "03-gears"));

	/**
	 * The sword is built lazily when the register is submitted, using the PURE_MAGISTEEL tier and
	 * item settings that include a rarity value.
	 */
	public static final RegistrySupplier<class_1792> RIMURU_KATANA = ITEMS.register("rimuru_katana", () -> new SimpleLongSwordItem(
			TensuraToolTiers.PURE_MAGISTEEL,
			new class_1792.class_1793().method_24359().method_7894(class_1814.field_8904)));

	public static void init() {
		ITEMS.register();
		// The supplier is passed rather than an item instance, so this call works with the lazily
		// built item.
		CreativeTabRegistry.append(TENSURA_GEARS_TAB,
				RIMURU_KATANA
		);
	}
}
