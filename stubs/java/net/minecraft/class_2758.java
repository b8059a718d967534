// Stand-in for Minecraft's IntegerProperty (net.minecraft.class_2758): an int property with values min..max.
package net.minecraft;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class class_2758 extends class_2769<Integer> {
    /**
     * Unlike Minecraft, a negative min or a max not above min is not rejected.
     */
    public class_2758(String name, int min, int max) {
        super(name, IntStream.rangeClosed(min, max).boxed().collect(Collectors.toList()));
    }
}
