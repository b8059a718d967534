// Stand-in for Tensura's SimpleLongSwordItem: a long sword item of a tool tier.
package io.github.manasmods.tensura.item.weapon;

import io.github.manasmods.tensura.item.TensuraToolTiers;

import net.minecraft.class_1792;

public class SimpleLongSwordItem extends class_1792 {
    public SimpleLongSwordItem(TensuraToolTiers tier, class_1792.class_1793 properties) {
        super(properties);
    }
}
