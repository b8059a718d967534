// Stand-in for Minecraft's PoseStack (net.minecraft.class_4587): rendering is a no-op here.
package net.minecraft;

public class class_4587 {
    /** pushPose */
    public void method_22903() {}

    /** popPose */
    public void method_22909() {}
}
