// Stand-in for Minecraft's ListTag (net.minecraft.class_2499): a real list of tags, only the members this mod uses.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public class_2520 set(int i, class_2520 tag) { return items.set(i, tag); }
    /**
     * Any tag type is added here; Minecraft's list throws when it differs from the element type.
     */
    @Override public void add(int i, class_2520 tag) { items.add(i, tag); }
    @Override public class_2520 remove(int i) { return items.remove(i); }

    /** Element type id (0 when empty). */
    byte elementType() { return items.isEmpty() ? 0 : items.get(0).method_10711(); }

    /** getCompound(i): the compound at i, or an empty one. */
    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    /** getString(i): the string at i, or "". */
    public String method_10608(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2519 s ? s.value : "";
    }

    /** getInt(i): the int at i, or 0. */
    public int method_10600(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2497 t ? t.value : 0;
    }

    @Override public byte method_10711() { return 9; }

    @Override public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 t : items) copy.add(t.method_10707());
        return copy;
    }

    @Override public String toString() { return items.toString(); }
}
