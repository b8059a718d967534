// Stand-in for Tensura's IScrollBar: a scroll bar over a list; the defaults clamp what they hand to the setters.
package io.github.manasmods.tensura.client.screen.templates;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public interface IScrollBar {
    class_2960 SCROLL_BAR = class_2960.method_60655("tensura", "textures/gui/scroll_bar.png");

    int getScrollBarX();
    int getScrollBarY();
    int getScrollBarTotalSpace();
    int getScrollBarListSize();
    int getScrollBarRenderCount();
    float getScrollOffset();
    boolean isScrolling();
    void setListStartIndex(int index);
    void setScrolling(boolean scrolling);
    void setScrollOffset(float offset);

    default int getScrollBarWidth() { return 10; }

    default int getScrollBarKnobHeight() { return 13; }

    private int hiddenRows() { return Math.max(0, getScrollBarListSize() - getScrollBarRenderCount()); }

    private void applyOffset(float offset) {
        float clamped = hiddenRows() == 0 ? 0f : Math.max(0f, Math.min(1f, offset));
        setScrollOffset(clamped);
        setListStartIndex((int) (clamped * hiddenRows() + 0.5f));
    }

    default void renderScrollBar(class_332 graphics, int mouseX, int mouseY) {
        int knobY = getScrollBarY() + (int) (getScrollOffset() * (getScrollBarTotalSpace() - getScrollBarKnobHeight()));
        graphics.method_25290(SCROLL_BAR, getScrollBarX(), knobY, 0f, hiddenRows() > 0 ? 13f : 0f,
                getScrollBarWidth(), getScrollBarKnobHeight(), getScrollBarWidth(), 26);
    }

    /** A press on the track starts a drag (true); elsewhere it ends one (false). */
    default boolean clickedScrollBar(double mouseX, double mouseY) {
        boolean on = hiddenRows() > 0 && mouseX >= getScrollBarX() && mouseX < getScrollBarX() + getScrollBarWidth()
                && mouseY >= getScrollBarY() && mouseY < getScrollBarY() + getScrollBarTotalSpace();
        setScrolling(on);
        if (on) draggedScrollBar(mouseY);
        return on;
    }

    default boolean draggedScrollBar(double mouseY) {
        if (!isScrolling()) return false;
        float span = getScrollBarTotalSpace() - getScrollBarKnobHeight();
        applyOffset((float) (mouseY - getScrollBarY() - getScrollBarKnobHeight() / 2.0) / span);
        return true;
    }

    /** Moves the list one row per wheel step; with nothing hidden the list goes back to its top. */
    default boolean scrolledScrollBar(double delta) {
        applyOffset(hiddenRows() == 0 ? 0f : getScrollOffset() - (float) (delta / hiddenRows()));
        return hiddenRows() > 0;
    }
}
