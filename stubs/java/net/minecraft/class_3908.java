// Stand-in for Minecraft's MenuProvider (net.minecraft.class_3908): a menu constructor with a title.
package net.minecraft;

public interface class_3908 extends class_1270 {
    class_2561 getDisplayName();
}
