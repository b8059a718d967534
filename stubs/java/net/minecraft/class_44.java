// Stand-in for Minecraft's ConstantValue number provider (net.minecraft.class_44): a fixed number.
package net.minecraft;

public class class_44 {
    public final float value;

    private class_44(float value) {
        this.value = value;
    }

    public static class_44 method_32448(float value) {
        return new class_44(value);
    }
}
