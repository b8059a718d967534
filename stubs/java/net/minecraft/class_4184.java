// Stand-in for Minecraft's Camera (net.minecraft.class_4184): where the view is.
package net.minecraft;

public class class_4184 {
    private final class_243 position;

    public class_4184(class_243 position) { this.position = position; }

    /** getPosition */
    public class_243 method_19326() { return position; }
}
