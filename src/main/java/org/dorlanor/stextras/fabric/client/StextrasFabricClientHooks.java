/*
 * Registers the Fabric-only client pieces: a screen factory for the IMITATOR_SKILL menu type and a
 * world-render listener that calls ClientBlockOutlineHandler on every frame.
 */
package org.dorlanor.stextras.fabric.client;

import dev.architectury.registry.menu.MenuRegistry;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_310;

import org.dorlanor.stextras.client.screen.ImitatorScreen;
import org.dorlanor.stextras.handler.client.ClientBlockOutlineHandler;
import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;

public final class StextrasFabricClientHooks {
    private static boolean initialized = false;

    public static void init() {
        // The flag makes repeat calls no-ops, so the screen factory and the render listener are
        // never registered twice.
        if (initialized) return;
        initialized = true;

        MenuRegistry.registerScreenFactory(STExtrasMenuTypes.IMITATOR_SKILL.get(),
                (menu, inventory, title) -> new ImitatorScreen(menu, inventory, title));
        // Runs at the end of each world render, passing the context's matrix stack together with
        // values read from the camera and the client instance.
        WorldRenderEvents.LAST.register(context -> {
            ClientBlockOutlineHandler.render(
                    context.matrixStack(),
                    context.camera().method_19326(),
                    class_310.method_1551().field_1724);
        });
    }

    private StextrasFabricClientHooks() {}
}
