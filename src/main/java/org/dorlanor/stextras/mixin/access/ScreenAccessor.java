/*
 * Mixin accessor that exposes class_437's renderables list to outside code through
 * stextras$getRenderables.
 */
package org.dorlanor.stextras.mixin.access;

import java.util.List;

import net.minecraft.class_4068;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_437.class)
public interface ScreenAccessor {

    @Accessor("renderables")
    List<class_4068> stextras$getRenderables();

}
