// Stand-in for ManasCore's ManasConfig: base of a config object whose public fields are its settings.
package io.github.manasmods.manascore.config.api;

public abstract class ManasConfig {
    public abstract String getFileName();
}
