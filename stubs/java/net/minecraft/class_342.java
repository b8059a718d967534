// Stand-in for Minecraft's EditBox (net.minecraft.class_342): a text value that typed characters extend while focused; the responder hears every change.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Typed characters append to the end while focused; unlike Minecraft's EditBox, there is no
 * cursor, length limit or character filter, and visibility and editability are not checked.
 */
public class class_342 extends class_339 {
    protected final class_327 standinFont;
    private String value = "";
    private Consumer<String> responder;
    private class_2561 hint;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.standinFont = font;
    }

    /** setBordered */ public void method_1858(boolean bordered) {}
    /** setResponder */ public void method_1863(Consumer<String> responder) { this.responder = responder; }
    /** setHint */ public void method_47404(class_2561 hint) { this.hint = hint; }
    /** getValue */ public String method_1882() { return value; }

    /** setValue */
    public void method_1852(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    /** canConsumeInput: while focused. */
    public boolean method_20315() { return method_25370(); }

    @Override
    public boolean method_25400(char c, int modifiers) {
        if (!method_25370()) return false;
        method_1852(value + c);
        return true;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) { method_25365(true); }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) graphics.method_25303(standinFont, value, method_46426(), method_46427(), 0xE0E0E0);
        else if (hint != null) graphics.method_27535(standinFont, hint, method_46426(), method_46427(), 0x808080);
    }
}
