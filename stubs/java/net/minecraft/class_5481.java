// Stand-in for Minecraft's FormattedCharSequence (net.minecraft.class_5481): one wrapped line of text, kept as its plain string.
package net.minecraft;

public interface class_5481 {
    /** Host: the line's text. */
    String standinText();
}
