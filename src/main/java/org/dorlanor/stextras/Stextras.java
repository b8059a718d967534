/*
 * Sets up the mod. init runs config setup, then registry setup, then registry injection, and a
 * static flag makes it run only once. initClient hands straight off to the client initializer and
 * has no such guard.
 */
package org.dorlanor.stextras;

import org.dorlanor.stextras.client.StextrasClient;
import org.dorlanor.stextras.config.STExtarsConfigs;
import org.dorlanor.stextras.registary.STExtraRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Stextras {
    public static final String MOD_ID = "stextras";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static boolean initialized = false;

    public static void init() {
        if (initialized) {
            return;
        }
        // The flag is set before any setup step runs, so a repeated or nested call to init returns
        // at once instead of registering everything a second time.
        initialized = true;

        STExtarsConfigs.init();
        STExtraRegistry.init();
        STExtraRegistry.injectInit();
    }

    public static void initClient(){
        StextrasClient.init();
    }

    private Stextras() {
    }
}
