// Stand-in for Minecraft: text, literal or translated through the loaded lang file, with a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.Game;

public final class Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String literal, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }
    public static Component literal(String text) { return new Component(text, null, null); }
    public static Component translatable(String key, Object... args) { return new Component(null, key, args); }
    public Component append(String text) { return append(literal(text)); }
    public Component append(Component part) { siblings.add(part); return this; }
    /**
     * Replaces the style; the game merges the given style onto the current one.
     */
    public Component withStyle(Style style) { this.style = style; return this; }

    public String getString() { StringBuilder out = new StringBuilder(); visit(Style.EMPTY, (s, text) -> out.append(text)); return out.toString(); }

    /** Hands on each run of text with its style (a part without colour takes its parent's); a missing key shows as itself. */
    public void visit(Style parent, BiConsumer<Style, String> out) {
        // The game merges each style property onto the parent's; only colour exists here, so a
        // part with no colour takes the parent's whole style.
        Style own = style.color() == null ? parent : style;
        if (key == null) out.accept(own, literal);
        else {
            String format = Game.LANG.getOrDefault(key, key);
            Matcher m = ARG.matcher(format);
            int last = 0, next = 0;
            while (m.find()) {
                out.accept(own, format.substring(last, m.start()));
                last = m.end();
                if (m.group(2).equals("%")) { out.accept(own, "%"); continue; }
                int index = m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1;
                Object arg = index < args.length ? args[index] : "";
                if (arg instanceof Component c) c.visit(own, out); else out.accept(own, String.valueOf(arg));
            }
            out.accept(own, format.substring(last));
        }
        for (Component sibling : siblings) sibling.visit(own, out);
    }
}
