// Stand-in for Minecraft's RegistryAccess (net.minecraft.class_5455): hands out the stand-in registries by key.
package net.minecraft;

public class class_5455 implements class_7225.class_7874 {
    /** registryOrThrow */
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return class_7923.standinRegistry(key);
    }
}
