// Stand-in for ManasCore's ManasSubConfig: base of a nested group of config settings.
package io.github.manasmods.manascore.config.api;

public class ManasSubConfig {
}
