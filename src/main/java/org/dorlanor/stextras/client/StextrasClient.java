/*
 * Runs the registry's client setup once; the static flag makes later init calls return early.
 */
package org.dorlanor.stextras.client;

import org.dorlanor.stextras.registary.STExtraRegistry;

public final class StextrasClient {

    private static boolean initialized;

    private StextrasClient() {}

    public static void init() {
        if (initialized) return;
        initialized = true;

        STExtraRegistry.clientInit();
    }
}
