// Stand-in for Minecraft's ClientboundSetTitleTextPacket (net.minecraft.class_5904): holds the title text.
package net.minecraft;

public record class_5904(class_2561 text) {
}
