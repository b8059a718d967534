// Stand-in for Minecraft's Screen (net.minecraft.class_437): widgets, input handed to the children, and the tooltip set for the next render pass.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068, class_364 {
    protected final class_2561 field_22785;   // title
    protected class_310 field_22787;          // minecraft
    protected class_327 field_22793;          // font
    public int field_22789;                   // width
    public int field_22790;                   // height
    protected final List<class_4068> field_33816 = new ArrayList<>(); // renderables
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;
    private class_2561 tooltip;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTitle */
    public class_2561 method_25440() { return field_22785; }

    /** init(Minecraft, width, height): clears the widgets and builds them again. */
    public final void method_25423(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        field_33816.clear();
        children.clear();
        focused = null;
        method_25426();
    }

    /** init */
    protected void method_25426() {}

    /** addRenderableWidget */
    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T widget) {
        field_33816.add(widget);
        children.add(widget);
        return widget;
    }

    /** children */
    public List<? extends class_364> method_25396() { return children; }

    /** render: the background, then every renderable. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
        for (class_4068 r : field_33816) r.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}

    /** renderWithTooltip: render, then the tooltip set during it. */
    public void method_47413(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        tooltip = null;
        method_25394(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null) graphics.method_51438(field_22793, tooltip, mouseX, mouseY);
    }

    /** setTooltipForNextRenderPass */
    public void method_47415(class_2561 tooltip) { this.tooltip = tooltip; }

    /** hasShiftDown: no keys are held here. */
    public static boolean method_25442() { return false; }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                if (focused != null && focused != child) focused.method_25365(false);
                focused = child;
                return true;
            }
        }
        return false;
    }

    /** keyPressed: Escape (256) closes the screen; other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; the game first asks shouldCloseOnEsc, and Tab and the arrow
        // keys move focus.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char c, int modifiers) { return focused != null && focused.method_25400(c, modifiers); }

    @Override public void method_25365(boolean focused) {}
    @Override public boolean method_25370() { return true; }

    /** onClose */
    public void method_25419() { field_22787.method_1507(null); }
}
