// Stand-in for Minecraft's Font (net.minecraft.class_327): every character is 6 pixels wide, a line 9 high; text is not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /** lineHeight */
    public final int field_2000 = 9;

    /** width(String) */
    public int method_1727(String text) { return text == null ? 0 : text.length() * 6; }

    /** width(FormattedText) */
    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    /** split(FormattedText, maxWidth): word-wrapped lines no wider than maxWidth where a word allows. */
    public List<class_5481> method_1728(class_2561 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && method_1727(line + " " + word) > maxWidth) {
                    String done = line.toString();
                    lines.add(() -> done);
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            String done = line.toString();
            lines.add(() -> done);
        }
        return lines;
    }
}
