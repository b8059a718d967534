/*
 * Mixin accessor reading Tensura SimpleScreen's guiLeft and guiTop; remap is off because those
 * field names are used as written.
 */
package org.dorlanor.stextras.mixin.access;

import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = SimpleScreen.class, remap = false)
public interface SimpleScreenAccessor {

    @Accessor("guiLeft")
    int stextras$getGuiLeft();

    @Accessor("guiTop")
    int stextras$getGuiTop();

}
