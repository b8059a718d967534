// Stand-in for Minecraft's SmithingMenu (net.minecraft.class_4862): an item combiner menu with slots template, base, addition, result.
package net.minecraft;

public class class_4862 extends class_4861 {
    public class_4862(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    public class_4862(int containerId, class_1661 inventory, class_3914 access) {
        // The menu type is null here; the game passes MenuType.SMITHING.
        super(null, containerId, inventory, access);
    }
}
