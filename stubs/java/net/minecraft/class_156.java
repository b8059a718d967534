// Stand-in for Minecraft's Util (net.minecraft.class_156): only the clock.
package net.minecraft;

public final class class_156 {
    private class_156() {}

    /** getMillis: a monotonic clock in milliseconds */
    public static long method_658() { return System.nanoTime() / 1_000_000L; }
}
