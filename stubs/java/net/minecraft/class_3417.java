// Stand-in for Minecraft's SoundEvents (net.minecraft.class_3417): only the sounds this mod plays.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    /** UI_BUTTON_CLICK */
    public static final class_6880<class_3414> field_15015 =
            class_6880.method_40223(class_3414.method_47908(class_2960.method_60655("minecraft", "ui.button.click")));
    /** VILLAGER_NO */
    public static final class_3414 field_15075 = class_3414.method_47908(class_2960.method_60655("minecraft", "entity.villager.no"));
}
