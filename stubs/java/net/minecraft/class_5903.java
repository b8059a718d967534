// Stand-in for Minecraft's ClientboundSetSubtitleTextPacket (net.minecraft.class_5903): holds the subtitle text.
package net.minecraft;

public record class_5903(class_2561 text) {
}
