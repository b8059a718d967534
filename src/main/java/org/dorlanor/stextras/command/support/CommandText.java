/*
 * Builds the styled chat text used for command feedback: a bracketed small-caps header with a
 * colored badge, multi-line panels, and small formatters for labels, values, numbers, booleans,
 * players and ids. CommandSupport wraps message bodies with success, info or failure, which differ
 * only in badge word and color. Handlers build panel lines from keyValue, namedResource and the
 * value formatters. Each method appends parts to class_2561.method_43473 and returns the
 * class_5250, which callers can append to further.
 */
package org.dorlanor.stextras.command.support;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.dorlanor.stextras.utils.TextUtil;

public final class CommandText {
    /**
     * Computed once when the class loads and reused in every prefixed header.
     */
    private static final String PREFIX = TextUtil.toSmallCaps("stextras");

    public static class_5250 success(class_2561 body) {
        return prefixed("ok", class_124.field_1060, body);
    }

    public static class_5250 info(class_2561 body) {
        return prefixed("info", class_124.field_1075, body);
    }

    public static class_5250 failure(class_2561 body) {
        return prefixed("error", class_124.field_1061, body);
    }

    /**
     * Appends parts in a fixed order: "[" in field_1063, PREFIX in field_1075, "] " in field_1063,
     * the badge in small caps styled with color plus field_1067, one space, then the body through
     * method_27661. Badge "ok" with field_1060 thus gives the bracketed prefix, a green-styled
     * small-caps ok, and the message.
     */
    public static class_5250 prefixed(String badge, class_124 color, class_2561 body) {
        return class_2561.method_43473()
                        .method_10852(class_2561.method_43470("[").method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(PREFIX).method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470("] ").method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(TextUtil.toSmallCaps(badge))
                                        .method_27695(color, class_124.field_1067))
                        .method_10852(class_2561.method_43470(" "))
                        .method_10852(body.method_27661());
    }

    /**
     * The header is the small-caps title in brackets. Each line then starts its own row after "\n-
     * " in list order, so two lines give a header plus two rows.
     */
    public static class_5250 panel(String title, List<? extends class_2561> lines) {
        class_5250 panel = class_2561.method_43473()
                        .method_10852(class_2561.method_43470("[").method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(TextUtil.toSmallCaps(title))
                                        .method_27695(class_124.field_1075, class_124.field_1067))
                        .method_10852(class_2561.method_43470("]").method_27692(class_124.field_1063));

        // An empty list still produces one row with the label "none", so the panel never shows a
        // bare header.
        if (lines.isEmpty()) {
            panel.method_10852(class_2561.method_43470("\n- ").method_27692(class_124.field_1063))
                            .method_10852(label("none"));
            return panel;
        }

        for (class_2561 line : lines) {
            panel.method_10852(class_2561.method_43470("\n- ").method_27692(class_124.field_1063))
                            .method_10852(line.method_27661());
        }

        return panel;
    }

    public static class_5250 label(String text) {
        return class_2561.method_43470(TextUtil.toSmallCaps(text)).method_27692(class_124.field_1080);
    }

    /**
     * String.valueOf turns null into "null" and collections into their toString form, so any
     * object can be shown here.
     */
    public static class_5250 value(Object value) {
        return class_2561.method_43470(String.valueOf(value)).method_27692(class_124.field_1068);
    }

    public static class_5250 number(int value) {
        return class_2561.method_43470(Integer.toString(value)).method_27692(class_124.field_1054);
    }

    /**
     * Picks the color by sign and adds "+" only to positives. 5 gives "+5" in field_1060, -3 gives
     * "-3" in field_1061 because Integer.toString keeps the minus, and 0 gives "0" in field_1054,
     * the same color number uses.
     */
    public static class_5250 signedNumber(int value) {
        class_124 color = value > 0
                        ? class_124.field_1060
                        : value < 0
                                        ? class_124.field_1061
                                        : class_124.field_1054;
        String text = value > 0 ? "+" + value : Integer.toString(value);
        return class_2561.method_43470(text).method_27692(color);
    }

    /**
     * True and false reuse the colors of the success and failure badges.
     */
    public static class_5250 bool(boolean value) {
        return class_2561.method_43470(Boolean.toString(value))
                        .method_27692(value ? class_124.field_1060 : class_124.field_1061);
    }

    public static class_5250 player(class_3222 player) {
        return class_2561.method_43470(player.method_7334().getName()).method_27692(class_124.field_1065);
    }

    public static class_5250 resource(class_2960 id) {
        return class_2561.method_43470(id.toString()).method_27692(class_124.field_1075);
    }

    /**
     * Renders "<formatted name> (<id>)", taking the name from TextUtil.formatedResourceName styled
     * as a value and the id from resource.
     */
    public static class_5250 namedResource(class_2960 id) {
        return class_2561.method_43473()
                        .method_10852(value(TextUtil.formatedResourceName(id)))
                        .method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470("(").method_27692(class_124.field_1063))
                        .method_10852(resource(id))
                        .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1063));
    }

    /**
     * Routes the value through value, so a number passed here shows in field_1068 rather than
     * number's field_1054.
     */
    public static class_5250 keyValue(String key, Object value) {
        return keyValue(key, value(value));
    }

    public static class_5250 keyValue(String key, class_2561 value) {
        return class_2561.method_43473()
                        .method_10852(label(key))
                        .method_10852(class_2561.method_43470(": ").method_27692(class_124.field_1063))
                        .method_10852(value.method_27661());
    }

    /**
     * Uses the same bracket and bold badge styling as the header in prefixed, but with no trailing
     * space, so callers add their own separator.
     */
    public static class_5250 tag(String text, class_124 color) {
        return class_2561.method_43473()
                        .method_10852(class_2561.method_43470("[").method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(TextUtil.toSmallCaps(text))
                                        .method_27695(color, class_124.field_1067))
                        .method_10852(class_2561.method_43470("]").method_27692(class_124.field_1063));
    }

    private CommandText() {}
}
