/*
 * Holds the title, subtitle and chat strings for one prestige message, built directly or read from
 * a JSON object.
 */
package org.dorlanor.stextras.quest.race;

import com.google.gson.JsonObject;

public class RacePrestigeText {
    public final String title;
    public final String subtitle;
    public final String chat;

    /**
     * Nulls become empty strings, so the fields are never null and callers can test isEmpty
     * directly.
     */
    public RacePrestigeText(String title, String subtitle, String chat) {
        this.title = (title == null ? "" : title);
        this.subtitle = (subtitle == null ? "" : subtitle);
        this.chat = (chat == null ? "" : chat);
    }

    /**
     * A null object or missing keys give empty strings; a key holding a JSON null or an object
     * makes getAsString throw.
     */
    public static RacePrestigeText fromJson(JsonObject obj) {
        if (obj == null) {
            return new RacePrestigeText("", "", "");
        }

        String title = obj.has("title") ? obj.get("title").getAsString() : "";
        String subtitle = obj.has("subtitle") ? obj.get("subtitle").getAsString() : "";
        String chat = obj.has("chat") ? obj.get("chat").getAsString() : "";

        return new RacePrestigeText(title, subtitle, chat);
    }
}
