// Stand-in for Minecraft's Holder (net.minecraft.class_6880): something that hands out a registered value.
package net.minecraft;

public interface class_6880<T> {
    /** direct: holders made here are equal when their values are */
    static <T> class_6880<T> method_40223(T value) { return new Direct<>(value); }

    /** value */
    T comp_349();

    /** A holder of a fixed value; equal to any holder of the same value (the game hands out one holder per registered value). */
    record Direct<T>(T comp_349) implements class_6880<T> {
        @Override
        public boolean equals(Object o) {
            return o instanceof class_6880<?> holder && java.util.Objects.equals(holder.comp_349(), comp_349);
        }

        @Override
        public int hashCode() { return java.util.Objects.hashCode(comp_349); }
    }
}
