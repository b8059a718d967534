package org.dorlanor.stextras.storage.quest.client;

import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/**
 * Client-side quest state held by the local player.
 */
public interface ClientSTExtrasQuests {
    /**
     * The prefix keeps the name from clashing with other methods of the implementing class.
     */
    STExtrasQuestStorage stextras$clientQuests();
}
