// Stand-in for Minecraft's LongTag (net.minecraft.class_2503): what CompoundTag.putLong stores.
package net.minecraft;

public final class class_2503 implements class_2520 {
    final long value;

    class_2503(long value) { this.value = value; }

    @Override public byte method_10711() { return 4; }
    @Override public class_2520 method_10707() { return this; }
    @Override public String toString() { return value + "L"; }
    @Override public boolean equals(Object o) { return o instanceof class_2503 t && t.value == value; }
    @Override public int hashCode() { return Long.hashCode(value); }
}
