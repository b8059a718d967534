// Stand-in for Architectury's Platform: loaded mods and side, read from system properties (standin.mods, standin.side).
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.util.Arrays;

public final class Platform {
    private Platform() {}

    /**
     * Unlike Architectury, which asks the mod loader, this reads a system property, and stextras
     * always counts as loaded.
     */
    public static boolean isModLoaded(String id) {
        if (id.equals("stextras")) return true;
        return Arrays.stream(System.getProperty("standin.mods", "").split(","))
                .map(String::trim).anyMatch(id::equals);
    }

    public static Env getEnvironment() {
        return "client".equals(System.getProperty("standin.side")) ? Env.CLIENT : Env.SERVER;
    }
}
