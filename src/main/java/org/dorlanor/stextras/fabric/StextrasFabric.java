/*
 * Fabric common entry point that hands start-up to Stextras.init so the shared initialisation runs
 * on mod load.
 */
package org.dorlanor.stextras.fabric;

import net.fabricmc.api.ModInitializer;

import org.dorlanor.stextras.Stextras;

public final class StextrasFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        Stextras.init();
    }
}
