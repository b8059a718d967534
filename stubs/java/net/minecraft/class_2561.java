// Stand-in for Minecraft's Component (net.minecraft.class_2561): text made of literal and translatable parts, only the members this mod uses.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    /** literal */
    static class_5250 method_43470(String text) { return new class_5250(text, null, new Object[0]); }

    /** translatable(key, args) */
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }

    /** translatable(key) */
    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); }

    /** empty */
    static class_5250 method_43473() { return new class_5250("", null, new Object[0]); }

    /** The plain text, with translation keys resolved through the en_us language files. */
    @Override
    String getString();

    /** getStyle */
    class_2583 method_10866();

    /** copy */
    class_5250 method_27661();
}
