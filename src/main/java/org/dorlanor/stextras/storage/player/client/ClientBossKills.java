/*
 * Holds one static kill count, starting at zero; set stores any value unchecked.
 */
package org.dorlanor.stextras.storage.player.client;

/** Client-side cached boss_kills stat. */
public final class ClientBossKills {
    private static int kills;

    public static void set(int value) {
        kills = value;
    }

    public static int get() {
        return kills;
    }
}
