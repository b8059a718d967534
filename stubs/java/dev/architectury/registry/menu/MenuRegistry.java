// Stand-in for Architectury's MenuRegistry: extended menu types, opening a menu for a server player, and client screen factories.
package dev.architectury.registry.menu;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_9129;

public final class MenuRegistry {
    private static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREENS = new HashMap<>();
    private static final Map<class_1657, class_1703> OPEN = new WeakHashMap<>();
    private static int nextContainerId = 1;
    private static Object clientScreen;

    private MenuRegistry() {}

    @FunctionalInterface
    public interface ExtendedMenuTypeFactory<T extends class_1703> {
        T create(int id, class_1661 inventory, class_9129 buf);
    }

    @FunctionalInterface
    public interface ScreenFactory<H extends class_1703, S> {
        S create(H menu, class_1661 inventory, class_2561 title);
    }

    /** A menu type whose client-side menu is built from the extra data the server wrote. */
    private static final class ExtendedMenuType<T extends class_1703> extends class_3917<T> {
        private final ExtendedMenuTypeFactory<T> factory;

        ExtendedMenuType(ExtendedMenuTypeFactory<T> factory) {
            super((id, inventory) -> factory.create(id, inventory, new class_9129(Unpooled.buffer(), null)));
            this.factory = factory;
        }
    }

    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new ExtendedMenuType<>(factory);
    }

    public static synchronized <H extends class_1703, S> void registerScreenFactory(
            class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        SCREENS.put(type, factory);
    }

    /**
     * Builds the server menu through the provider and opens it for the player. On the client side, when the menu
     * type has a screen factory, the extra data goes through a buffer into the client menu and its screen is made.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized void openExtendedMenu(class_3222 player, class_3908 provider, Consumer<class_2540> bufWriter) {
        // Ids count up from 1 without bound, unlike the game, which cycles a per-player counter
        // through 1 to 100.
        int id = nextContainerId++;
        class_1703 menu = provider.createMenu(id, player.method_31548(), player);
        // The menu is only recorded for openMenu(); the player's open container is not set, as it
        // is when Architectury opens a menu.
        OPEN.put(player, menu);
        if (Platform.getEnvironment() != Env.CLIENT || menu == null) return;
        ScreenFactory factory = SCREENS.get(menu.standinType());
        if (factory == null || !(menu.standinType() instanceof ExtendedMenuType<?> type)) return;
        class_9129 buf = new class_9129(Unpooled.buffer(), null);
        bufWriter.accept(buf);
        class_746 client = class_310.method_1551().field_1724;
        class_1661 inventory = client != null ? client.method_31548() : player.method_31548();
        class_1703 clientMenu = type.factory.create(id, inventory, buf);
        clientScreen = factory.create(clientMenu, inventory, provider.getDisplayName());
        // the client opens the screen of a menu the server opened for its own player
        if (clientScreen instanceof class_437 screen && client != null && client.method_5667().equals(player.method_5667())) {
            class_310.method_1551().method_1507(screen);
        }
    }

    /** Host: the menu last opened for this player (null if none). */
    public static synchronized class_1703 openMenu(class_1657 player) {
        return OPEN.get(player);
    }

    /** Host: the screen last made on the client side by openExtendedMenu (null if none). */
    public static synchronized Object clientScreen() {
        return clientScreen;
    }
}
