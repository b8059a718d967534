/*
 * Exposes an implementer's STExtrasQuestStorage through one prefixed accessor.
 */
package org.dorlanor.stextras.storage.quest;

public interface ISTExtrasQuests {
    STExtrasQuestStorage stextras$getQuests();
}
