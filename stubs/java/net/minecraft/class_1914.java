// Stand-in for Minecraft's MerchantOffer (net.minecraft.class_1914): only the result stack this mod reads.
package net.minecraft;

public class class_1914 {
    private final class_1799 result;

    public class_1914(class_1799 result) {
        this.result = result;
    }

    public class_1799 method_8250() {
        return result;
    }
}
