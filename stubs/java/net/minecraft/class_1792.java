// Stand-in for Minecraft's Item (net.minecraft.class_1792) and its Properties builder (class_1793).
package net.minecraft;

public class class_1792 {
    public final class_1793 properties;

    public class_1792(class_1793 properties) {
        this.properties = properties;
    }

    public static class class_1793 {
        public boolean fireResistant;
        public class_1814 rarity;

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
