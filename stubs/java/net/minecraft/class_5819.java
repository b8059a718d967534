// Stand-in for Minecraft's RandomSource (net.minecraft.class_5819): seeded java.util.Random behaviour.
package net.minecraft;

import java.util.Random;

/**
 * Draws from a java.util.Random seeded once, with only three methods.
 */
public interface class_5819 {
    /** create(seed) */
    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            @Override public int method_43048(int bound) { return random.nextInt(bound); }
            @Override public double method_43058() { return random.nextDouble(); }
            @Override public long method_43055() { return random.nextLong(); }
        };
    }

    /** nextInt(bound) */
    int method_43048(int bound);

    /** nextDouble */
    double method_43058();

    /** nextLong */
    long method_43055();
}
