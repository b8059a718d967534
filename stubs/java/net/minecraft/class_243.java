// Stand-in for Minecraft's Vec3 (net.minecraft.class_243).
package net.minecraft;

public class class_243 {
    /** x */ public final double field_1352;
    /** y */ public final double field_1351;
    /** z */ public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
