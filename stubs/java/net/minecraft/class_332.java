// Stand-in for Minecraft's GuiGraphics (net.minecraft.class_332): draws nothing; records the text and textures drawn, in order, and the fills.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final class_4587 pose = new class_4587();
    private final List<Object> draws = new ArrayList<>();
    private final List<Integer> fills = new ArrayList<>();

    /** Host: every string drawn, in order. */
    public List<String> standinTexts() { return draws.stream().filter(String.class::isInstance).map(String.class::cast).toList(); }

    /** Host: every texture blitted, in order. */
    public List<class_2960> standinBlits() { return draws.stream().filter(class_2960.class::isInstance).map(class_2960.class::cast).toList(); }

    /** Host: every string and texture drawn, in the order drawn (a later one covers an earlier one). */
    public List<Object> standinDraws() { return draws; }

    /** Host: the colour of every fill, in order. */
    public List<Integer> standinFills() { return fills; }

    /** guiWidth */
    public int method_51421() { return class_310.STANDIN_WIDTH; }

    /** guiHeight */
    public int method_51443() { return class_310.STANDIN_HEIGHT; }

    /** pose */
    public class_4587 method_51448() { return pose; }

    /** drawString(Font, String, x, y, color) */
    public int method_25303(class_327 font, String text, int x, int y, int color) { return method_51433(font, text, x, y, color, true); }

    /** drawString(Font, String, x, y, color, dropShadow) */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (text != null) draws.add(text);
        return x + font.method_1727(text);
    }

    /** drawString(Font, Component, x, y, color) */
    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) { return method_51439(font, text, x, y, color, true); }

    /** drawString(Font, Component, x, y, color, dropShadow) */
    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    /** renderTooltip(Font, Component, x, y): its lines are recorded as drawn text. */
    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        for (String line : text.getString().split("\n")) draws.add(line);
    }

    /** blit(ResourceLocation, x, y, u, v, width, height) */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) { draws.add(texture); }

    /** blit(ResourceLocation, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        draws.add(texture);
    }

    /** blit(ResourceLocation, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight) */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int uWidth, int vHeight, int textureWidth, int textureHeight) {
        draws.add(texture);
    }

    /** fill */
    public void method_25294(int x0, int y0, int x1, int y1, int color) { fills.add(color); }
}
