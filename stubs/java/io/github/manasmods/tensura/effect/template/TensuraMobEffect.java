// Stand-in for Tensura's TensuraMobEffect: a plain mob effect of a category and colour.
package io.github.manasmods.tensura.effect.template;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class TensuraMobEffect extends class_1291 {
    public TensuraMobEffect(class_4081 category, int color) {
        super(category, color);
    }
}
