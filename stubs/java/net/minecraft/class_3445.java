// Stand-in for Minecraft's Stat (net.minecraft.class_3445): one counted statistic; its stat type hands out one object per value.
package net.minecraft;

public class class_3445<T> {
    class_3445() {}
}
