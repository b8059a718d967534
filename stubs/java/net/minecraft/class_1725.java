// Stand-in for Minecraft's MerchantContainer (net.minecraft.class_1725): holds the offer currently selected.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1725 {
    @Nullable
    private class_1914 activeOffer;

    @Nullable
    public class_1914 method_7642() {
        return activeOffer;
    }

    /** Host setter: selects the offer being traded. */
    public void standinSetActiveOffer(@Nullable class_1914 offer) {
        this.activeOffer = offer;
    }
}
