// Stand-in for Minecraft's Renderable (net.minecraft.class_4068).
package net.minecraft;

public interface class_4068 {
    /** render */
    void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick);
}
