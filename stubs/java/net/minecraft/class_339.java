// Stand-in for Minecraft's AbstractWidget (net.minecraft.class_339): position, size, message, focus; a left click inside it calls onClick.
package net.minecraft;

/**
 * A left click inside an active, visible widget calls onClick; unlike Minecraft's AbstractWidget,
 * no click sound is played first.
 */
public abstract class class_339 implements class_4068, class_364, class_6379 {
    private int x;
    private int y;
    protected int field_22758;   // width
    protected int field_22759;   // height
    private class_2561 message;
    private boolean focused;
    public boolean field_22763 = true;   // active
    public boolean field_22764 = true;   // visible

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** getX */ public int method_46426() { return x; }
    /** getY */ public int method_46427() { return y; }
    /** setX */ public void method_46421(int x) { this.x = x; }
    /** setY */ public void method_46419(int y) { this.y = y; }
    /** setPosition */ public void method_48229(int x, int y) { this.x = x; this.y = y; }
    /** getWidth */ public int method_25368() { return field_22758; }
    /** getHeight */ public int method_25364() { return field_22759; }
    /** getMessage */ public class_2561 method_25369() { return message; }
    @Override public void method_25365(boolean focused) { this.focused = focused; }
    @Override public boolean method_25370() { return focused; }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (field_22764) method_48579(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick);

    /** isMouseOver */
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {}
}
