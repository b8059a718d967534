/*
 * Queues one menu type in the stextras namespace and submits it when init is called. It uses
 * Architectury's extended factory, so ImitatorMenu is constructed with extra data sent along when
 * the menu is opened.
 */
package org.dorlanor.stextras.registary.menu;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3917;
import net.minecraft.class_7924;

import org.dorlanor.stextras.menu.ImitatorMenu;

public class STExtrasMenuTypes {

	public static void init() {
		MENUS.register();
	}

	private static final DeferredRegister<class_3917<?>> MENUS = DeferredRegister.create("stextras", class_7924.field_41207);

	/**
	 * Looked up by the id imitator_menu, not by this field name.
	 */
	public static final RegistrySupplier<class_3917<ImitatorMenu>> IMITATOR_SKILL = MENUS.register("imitator_menu", () ->
			MenuRegistry.ofExtended(ImitatorMenu::new));
}
