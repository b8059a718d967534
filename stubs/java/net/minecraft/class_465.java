// Stand-in for Minecraft's AbstractContainerScreen (net.minecraft.class_465): the menu's screen, centred, with its background and labels; the inventory key closes it.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;   // imageWidth
    protected int field_2779 = 166;   // imageHeight
    protected int field_2776;         // leftPos
    protected int field_2800;         // topPos
    protected final T field_2797;     // menu
    protected int field_25267 = 8;    // titleLabelX
    protected int field_25268 = 6;    // titleLabelY

    public class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** renderBackground: then renderBg. */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_2389(graphics, partialTick, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // Labels are drawn at titleLabelX/Y as given; the game first translates by leftPos and
        // topPos, and also draws the slots and the carried item.
        method_2388(graphics, mouseX, mouseY);
    }

    /** keyPressed: the inventory key (E, 69) closes the menu's screen, as Escape does. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        // The key is fixed here; the game matches the player's inventory key binding, which can be
        // rebound.
        if (keyCode != 69) return false;
        method_25419();
        return true;
    }

    /** renderBg */
    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels */
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_27535(field_22793, field_22785, field_25267, field_25268, 0x404040);
    }

    /** renderTooltip: the hovered slot's item; this stand-in has no slots. */
    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {}
}
