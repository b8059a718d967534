// Stand-in for Minecraft's MobEffects (net.minecraft.class_1294): only the effects this mod names, registered and handed out as holders.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed", 0x33EBFF);
    public static final class_6880<class_1291> field_5917 = register("haste", 0xD9C043);
    public static final class_6880<class_1291> field_5925 = register("night_vision", 0xC2FF66);

    private class_1294() {}

    private static class_6880<class_1291> register(String path, int color) {
        class_1291 effect = new class_1291(class_4081.field_18271, color);
        class_2378.method_10230(class_7923.field_41174, class_2960.method_60655("minecraft", path), effect);
        return class_7923.field_41174.method_47983(effect);
    }
}
