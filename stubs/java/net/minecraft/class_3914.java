// Stand-in for Minecraft's ContainerLevelAccess (net.minecraft.class_3914): only the NULL access this mod uses.
package net.minecraft;

public interface class_3914 {
    class_3914 field_17304 = new class_3914() {};
}
