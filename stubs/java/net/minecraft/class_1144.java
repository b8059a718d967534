// Stand-in for Minecraft's SoundManager (net.minecraft.class_1144): sounds are not played here.
package net.minecraft;

public class class_1144 {
    /** play */
    public void method_4873(class_1109 sound) {}
}
