// Stand-in for ManasCore's ConfigRegistry: keeps one registered instance per config class; no files are written.
package io.github.manasmods.manascore.config;

import io.github.manasmods.manascore.config.api.ManasConfig;

import java.util.HashMap;
import java.util.Map;

public class ConfigRegistry {
    private static final Map<Class<?>, ManasConfig> CONFIGS = new HashMap<>();

    public static void registerConfig(ManasConfig config) {
        CONFIGS.put(config.getClass(), config);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ManasConfig> T getConfig(Class<T> type) {
        return (T) CONFIGS.get(type);
    }
}
