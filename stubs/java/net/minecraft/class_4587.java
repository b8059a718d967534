// Stand-in for Minecraft's PoseStack (net.minecraft.class_4587): rendering is a no-op here.
package net.minecraft;

public class class_4587 {
    /** pushPose */
    public void method_22903() {}

    /** popPose */
    public void method_22909() {}

    /** translate */
    public void method_46416(float x, float y, float z) {}

    /** scale */
    public void method_22905(float x, float y, float z) {}
}
