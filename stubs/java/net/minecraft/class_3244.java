// Stand-in for Minecraft's ServerGamePacketListenerImpl (net.minecraft.class_3244): the player's connection; packets sent are printed.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) { this.player = player; }

    /** send: takes any packet object; title packets are printed, others are dropped. */
    public void method_14364(Object packet) {
        String name = player.method_7334().getName();
        if (packet instanceof class_5904 p) System.out.println("[title to " + name + "] " + p.text().getString());
        if (packet instanceof class_5903 p) System.out.println("[subtitle to " + name + "] " + p.text().getString());
    }
}
