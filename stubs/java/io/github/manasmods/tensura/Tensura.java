// Stand-in for Tensura's mod initialization: registers what must exist before a server starts (its game rule).
package io.github.manasmods.tensura;

import io.github.manasmods.tensura.world.TensuraGameRules;

public class Tensura {
    /** Host call, before the server is created. */
    public static void init() {
        TensuraGameRules.init();
    }
}
