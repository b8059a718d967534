/*
 * Text helpers for display: small capitals, readable names from resource ids, and grouped numbers.
 */
package org.dorlanor.stextras.utils;

import net.minecraft.class_2960;

public final class TextUtil {
    /**
     * LETTERS and SMALL_CAPS are matched by index, so both must keep 26 characters in the same
     * order.
     */
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";

    /**
     * Lower-case latin letters become their small-capital forms; everything else is kept.
     */
    public static String toSmallCaps(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Upper case letters, digits and symbols are not in LETTERS, give -1, and are copied
            // unchanged.
            int i = LETTERS.indexOf(c);
            out.append(i < 0 ? c : SMALL_CAPS.charAt(i));
        }
        return out.toString();
    }

    /**
     * "stextras:kobold_trader" becomes "Kobold Trader".
     */
    public static String formatedResourceName(class_2960 id) {
        StringBuilder out = new StringBuilder();
        // Only the path is used, split at '_' and '/', so "stextras:race/kobold_trader" gives
        // "Race Kobold Trader".
        for (String word : id.method_12832().split("[_/]")) {
            // Doubled or edge separators leave empty parts, which are skipped.
            if (word.isEmpty()) continue;
            if (!out.isEmpty()) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    public static String formatNumber(long value) {
        // Groups digits by the default locale, so 1234567 prints as "1,234,567" in an English
        // locale.
        return String.format("%,d", value);
    }

    private TextUtil() {
    }
}
