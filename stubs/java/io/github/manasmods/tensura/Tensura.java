// Stand-in for Tensura's mod initialization: registers what must exist before a server starts (its game rule, its boss entity types, the Charybdis cave).
package io.github.manasmods.tensura;

import io.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import io.github.manasmods.tensura.registry.structure.TensuraStructures;
import io.github.manasmods.tensura.world.TensuraGameRules;

public class Tensura {
    /** Host call, before the server is created. */
    public static void init() {
        TensuraGameRules.init();
        TensuraEntityTypes.init();
        TensuraStructures.init();
    }
}
