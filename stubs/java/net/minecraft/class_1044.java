// Stand-in for Minecraft's AbstractTexture (net.minecraft.class_1044): a texture the texture manager holds.
package net.minecraft;

import java.io.IOException;

public abstract class class_1044 {
    /** load */
    public void method_4625(class_3300 resourceManager) throws IOException {}
}
