// Stand-in for Minecraft's CompoundTag (net.minecraft.class_2487): a real map of tags, only the members this mod uses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    /** put */
    public class_2520 method_10566(String key, class_2520 tag) { return tags.put(key, tag); }
    /** putString */
    public void method_10582(String key, String value) { tags.put(key, class_2519.method_23256(value)); }
    /** putInt */
    public void method_10569(String key, int value) { tags.put(key, class_2497.method_23247(value)); }
    /** putLong */
    public void method_10544(String key, long value) { tags.put(key, new class_2503(value)); }

    /** get */
    public class_2520 method_10580(String key) { return tags.get(key); }
    /** contains */
    public boolean method_10545(String key) { return tags.containsKey(key); }
    /** contains(key, type id) */
    public boolean method_10573(String key, int type) {
        // A type id of 99, which Minecraft treats as matching any numeric tag, matches nothing
        // here; only the exact id matches.
        class_2520 t = tags.get(key);
        return t != null && t.method_10711() == type;
    }
    /** getAllKeys */
    public Set<String> method_10541() { return tags.keySet(); }

    private static Number number(class_2520 t) {
        if (t instanceof class_2497 i) return i.value;
        if (t instanceof class_2503 l) return l.value;
        return null;
    }

    private Number number(String key) {
        Number n = number(tags.get(key));
        return n == null ? 0 : n;
    }

    /** getInt */
    public int method_10550(String key) { return number(key).intValue(); }
    /** getLong */
    public long method_10537(String key) { return number(key).longValue(); }
    /** getShort */
    public short method_10568(String key) { return number(key).shortValue(); }
    /** getByte */
    public byte method_10571(String key) { return number(key).byteValue(); }
    /** getFloat */
    public float method_10583(String key) { return number(key).floatValue(); }
    /** getDouble */
    public double method_10574(String key) { return number(key).doubleValue(); }
    /** getString, or "" */
    public String method_10558(String key) { return tags.get(key) instanceof class_2519 s ? s.value : ""; }
    /** getCompound, or a new empty one */
    public class_2487 method_10562(String key) { return tags.get(key) instanceof class_2487 c ? c : new class_2487(); }

    /** getList(key, element type): the stored list if its elements have that type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int elementType) {
        if (tags.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == elementType)) return list;
        return new class_2499();
    }

    @Override public byte method_10711() { return 10; }

    /** copy */
    public class_2487 method_10553() { return method_10707(); }

    @Override public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        tags.forEach((k, v) -> copy.tags.put(k, v.method_10707()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
