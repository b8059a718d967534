/*
 * Fabric client entry point: runs the shared client set-up first, then the Fabric-only client
 * hooks, in that order.
 */
package org.dorlanor.stextras.fabric.client;

import net.fabricmc.api.ClientModInitializer;

import org.dorlanor.stextras.Stextras;

public final class StextrasFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Stextras.initClient();
        StextrasFabricClientHooks.init();
    }
}
