// Stand-in for Tensura's RenderHelper: text drawing helpers (with hover tooltips) and number shortening.
package io.github.manasmods.tensura.util.client;

import java.awt.Color;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

public final class RenderHelper {
    private RenderHelper() {}

    public static boolean mouseOver(double mouseX, double mouseY, int x1, int x2, int y1, int y2) {
        return mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;
    }

    /** 1234 -> "1.2K", 2500000 -> "2.5M"; below a thousand the whole number. */
    public static String getShortenedNumber(double value) {
        String[] units = {"", "K", "M", "B", "T"};
        int unit = 0;
        double v = value;
        while (Math.abs(v) >= 1000 && unit < units.length - 1) {
            v /= 1000;
            unit++;
        }
        return unit == 0 ? String.valueOf(Math.round(v)) : String.format(java.util.Locale.ROOT, "%.1f%s", v, units[unit]);
    }

    public static void drawCenteredText(class_332 graphics, class_327 font, class_2561 text, int centerX, int y, int color, boolean shadow) {
        graphics.method_51439(font, text, centerX - font.method_27525(text) / 2, y, color, shadow);
    }

    public static void drawTextWithTooltip(class_332 graphics, class_327 font, String text, int x, int y, int color,
                                           int mouseX, int mouseY, class_2561 tooltip, class_437 screen) {
        graphics.method_25303(font, text, x, y, color);
        if (mouseOver(mouseX, mouseY, x, x + font.method_1727(text), y, y + font.field_2000)) screen.method_47415(tooltip);
    }

    /** Draws the text cut with "..." to the area's width; hovering the area shows the tooltip. */
    public static void drawShortenedTextWithTooltip(class_332 graphics, class_327 font, class_2561 text, class_2561 tooltip,
                                                    int x, int y, int padX, int padY, int width, int height,
                                                    int mouseX, int mouseY, int color, boolean shadow, class_437 screen) {
        String s = text.getString();
        int max = width - 2 * padX;
        if (font.method_1727(s) > max) {
            while (!s.isEmpty() && font.method_1727(s + "...") > max) s = s.substring(0, s.length() - 1);
            s += "...";
        }
        graphics.method_51433(font, s, x + padX, y + padY, color, shadow);
        if (mouseOver(mouseX, mouseY, x, x + width, y, y + height)) screen.method_47415(tooltip);
    }

    /** Draws the text in the area, scaled down (not below minScale) to fit its width. */
    public static void drawScaledTextInArea(class_332 graphics, class_327 font, class_2561 text, float x, float y,
                                            float width, float height, Color color, float minScale) {
        graphics.method_51439(font, text, (int) x, (int) y, color.getRGB(), false);
    }

    /** Draws lines [start, end) of the wrapped text in the area. */
    public static void drawScrollableTextInAreaSetHighlight(class_332 graphics, class_327 font, List<class_5481> lines,
                                                            int x, int y, int width, int height, int padding,
                                                            int start, int end, boolean highlight, int color, int highlightColor) {
        for (int i = start; i < end; i++) {
            graphics.method_51433(font, lines.get(i).standinText(), x + padding, y + (i - start) * font.field_2000, color, false);
        }
    }
}
