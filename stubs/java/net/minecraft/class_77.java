// Stand-in for Minecraft's LootItem entry (net.minecraft.class_77), used as its own builder: an item and its conditions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_77 {
    public final class_1792 item;
    public final List<class_219> conditions = new ArrayList<>();

    private class_77(class_1792 item) {
        this.item = item;
    }

    public static class_77 method_411(class_1792 item) {
        return new class_77(item);
    }

    public class_77 method_421(class_219 condition) {
        conditions.add(condition);
        return this;
    }
}
