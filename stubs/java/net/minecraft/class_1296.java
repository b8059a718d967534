// Stand-in for Minecraft's AgeableMob (net.minecraft.class_1296): a mob that can breed; no extra members are used.
package net.minecraft;

public class class_1296 extends class_1309 {
    public class_1296(class_1299<? extends class_1296> type, class_1937 level) {
        super(type, level);
    }
}
