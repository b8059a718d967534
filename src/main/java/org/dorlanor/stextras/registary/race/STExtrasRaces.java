/*
 * Registers thirteen races with the ManasCore race registry under the stextras namespace: five
 * kobold, four mystic fox and four wispfolk. This class submits no deferred register of its own;
 * every field calls register while the class initializes, so init only has to cause that loading.
 * Each supplier is handed on to the registry and is not called here.
 */
package org.dorlanor.stextras.registary.race;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.impl.RaceRegistry;

import java.util.function.Supplier;

import net.minecraft.class_2960;

import org.dorlanor.stextras.race.kobold.DivineKoboldRace;
import org.dorlanor.stextras.race.kobold.KoboldChieftainRace;
import org.dorlanor.stextras.race.kobold.KoboldRace;
import org.dorlanor.stextras.race.kobold.KoboldTraderRace;
import org.dorlanor.stextras.race.kobold.KoboldWarriorRace;
import org.dorlanor.stextras.race.mystic_fox.DivineFoxRace;
import org.dorlanor.stextras.race.mystic_fox.MysticFoxRace;
import org.dorlanor.stextras.race.mystic_fox.NinetailRace;
import org.dorlanor.stextras.race.mystic_fox.SoulBeastRace;
import org.dorlanor.stextras.race.wispfolk.DivineWispRace;
import org.dorlanor.stextras.race.wispfolk.GaleWispRace;
import org.dorlanor.stextras.race.wispfolk.WispfolkRace;
import org.dorlanor.stextras.race.wispfolk.ZephyrWispRace;

public class STExtrasRaces {

	/**
	 * Fields initialize in source order, so the kobold line is registered first; each name becomes
	 * the path of the id, for example kobold gives stextras:kobold.
	 */
	public static final RegistrySupplier<ManasRace> KOBOLD = register("kobold", KoboldRace::new);
	public static final RegistrySupplier<ManasRace> KOBOLD_TRADER = register("kobold_trader", KoboldTraderRace::new);
	public static final RegistrySupplier<ManasRace> KOBOLD_WARRIOR = register("kobold_warrior", KoboldWarriorRace::new);
	public static final RegistrySupplier<ManasRace> KOBOLD_CHIEFTAIN = register("kobold_chieftain", KoboldChieftainRace::new);
	public static final RegistrySupplier<ManasRace> DIVINE_KOBOLD = register("divine_kobold", DivineKoboldRace::new);

	/**
	 * Mystic fox line, registered after the kobold entries.
	 */
	public static final RegistrySupplier<ManasRace> MYSTIC_FOX = register("mystic_fox", MysticFoxRace::new);
	public static final RegistrySupplier<ManasRace> SOUL_BEAST = register("soul_beast", SoulBeastRace::new);
	public static final RegistrySupplier<ManasRace> NINETAIL = register("ninetail", NinetailRace::new);
	public static final RegistrySupplier<ManasRace> DIVINE_FOX = register("divine_fox", DivineFoxRace::new);

	/**
	 * Wispfolk line, registered last.
	 */
	public static final RegistrySupplier<ManasRace> WISPFOLK = register("wispfolk", WispfolkRace::new);
	public static final RegistrySupplier<ManasRace> GALE_WISP = register("gale_wisp", GaleWispRace::new);
	public static final RegistrySupplier<ManasRace> ZEPHYR_WISP = register("zephyr_wisp", ZephyrWispRace::new);
	public static final RegistrySupplier<ManasRace> DIVINE_WISP = register("divine_wisp", DivineWispRace::new);

	// ================= Register =================

	private static <E extends ManasRace> RegistrySupplier<E> register(String name, Supplier<E> supplier) {
		// Builds the full id from the fixed namespace so callers pass only the path; E is inferred
		// from the target field, which is ManasRace for all the fields above.
		return RaceRegistry.RACES.register(class_2960.method_60655("stextras", name), supplier);
	}

	/**
	 * Calling this loads the class, which registers the races above.
	 */
	public static void init() {
	}
}
