// Stand-in for Minecraft's Item (net.minecraft.class_1792) and its Properties builder (class_1793); finishing the use of food eats it.
package net.minecraft;

public class class_1792 {
    public final class_1793 properties;

    public class_1792(class_1793 properties) {
        this.properties = properties;
    }

    /** finishUsingItem (called when a use runs to its end): an edible item is eaten, one used up; others stay as they are. */
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        // One is always eaten; the game leaves the stack whole for creative players.
        if (properties != null && properties.standinFood) stack.method_7939(stack.method_7947() - 1);
        return stack;
    }

    public static class class_1793 {
        public boolean fireResistant;
        public class_1814 rarity;
        /** Host setting in place of the game's food(FoodProperties): the item is eaten when its use finishes. */
        public boolean standinFood;

        public class_1793 method_24359() {
            this.fireResistant = true;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
