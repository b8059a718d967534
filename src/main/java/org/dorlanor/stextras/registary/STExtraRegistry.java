/*
 * Gathers the mod's startup registration into three static entry points, and each of them only
 * calls the init or registration method of another class. init covers commands, server hooks,
 * network packets, sounds, loot table changes, quest reload and scheduling, prestige and skill
 * lock handlers, menus and Lootr integration. injectInit registers mob effects, the wisp mode
 * effect hooks, items, races and the three skill groups. clientInit registers the client packet
 * receivers and the block outline handler. The constructor is empty and holds no state.
 */
package org.dorlanor.stextras.registary;

import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.handler.HandlePrestigeListeners;
import org.dorlanor.stextras.handler.HandleSkillLock;
import org.dorlanor.stextras.handler.ServerHooks;
import org.dorlanor.stextras.handler.client.ClientBlockOutlineHandler;
import org.dorlanor.stextras.integration.lootr.LootrIntegration;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.schedule.QuestScheduleService;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.item.STExtrasItems;
import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;
import org.dorlanor.stextras.registary.race.STExtrasRaces;
import org.dorlanor.stextras.registary.skill.STExtrasExtraSkills;
import org.dorlanor.stextras.registary.skill.STExtrasIntrinsicSkills;
import org.dorlanor.stextras.registary.skill.STExtrasUniqueSkills;
import org.dorlanor.stextras.registary.sounds.STExtrasSoundEvents;

/**
 * Handles the registration of different game elements
 */
public class STExtraRegistry {
    public STExtraRegistry(){}
    /**
     * Called once at startup; each call here registers listeners, so calling it twice would
     * register them twice.
     */
    public static void init(){
        STExtrasCommands.init();
        ServerHooks.register();
        // net packets
        STExtrasNet.init();
        STExtrasSoundEvents.init();
        STExtrasLootTables.init();
        QuestRegistry.registerReloadListener();
        HandlePrestigeListeners.init();
        HandleSkillLock.init();
        STExtrasMenuTypes.init();
        QuestScheduleService.initServerHooks();
        LootrIntegration.init();
    }
    public static void injectInit(){
        // Mob effects are registered at the top of this list, before the wisp mode hooks and the
        // races that use the wisp mode effect.
        STExtrasMobEffects.init();
        WispModeEffect.initServerHooks();
        STExtrasItems.init();
        STExtrasRaces.init();
        STExtrasIntrinsicSkills.init();
        STExtrasExtraSkills.init();
        STExtrasUniqueSkills.init();
    }
    public static void clientInit(){
        // Only the client halves of the sync packets are registered here; their common halves are
        // registered by STExtrasNet.init through init.
        STExtrasNet.initClient();
        ClientBlockOutlineHandler.init();
    }
}
