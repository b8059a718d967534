// Stand-in for Minecraft's Tag (net.minecraft.class_2520): the common type of NBT values.
package net.minecraft;

public interface class_2520 {
    /** getId: 3 int, 4 long, 8 string, 9 list, 10 compound. */
    byte method_10711();

    /** copy */
    class_2520 method_10707();
}
