// Stand-in for Minecraft's StringTag (net.minecraft.class_2519).
package net.minecraft;

public final class class_2519 implements class_2520 {
    final String value;

    private class_2519(String value) { this.value = value; }

    /** valueOf */
    public static class_2519 method_23256(String value) { return new class_2519(value); }

    @Override public byte method_10711() { return 8; }
    @Override public class_2520 method_10707() { return this; }
    /**
     * This always uses double quotes; Minecraft switches to single quotes when the text holds a
     * double quote.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 t && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
