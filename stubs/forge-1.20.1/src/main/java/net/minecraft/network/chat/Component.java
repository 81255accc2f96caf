// Stand-in for Minecraft 1.20.1: text, literal or translated through the loaded lang file, with a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.Game;

public final class Component {
    /**
     * Matches only %s and %%; the game's pattern also catches other letters and, rejecting them,
     * shows the whole format raw.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String literal, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    private Component(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }
    public static Component m_237113_(String text) { return new Component(text, null, null); }
    public static Component m_237115_(String key) { return new Component(null, key, new Object[0]); }
    public static Component m_237110_(String key, Object... args) { return new Component(null, key, args); }
    public Component m_130946_(String text) { return m_7220_(m_237113_(text)); }
    public Component m_7220_(Component part) { siblings.add(part); return this; }
    public Component m_130948_(Style style) { this.style = style; return this; }

    public String getString() { StringBuilder out = new StringBuilder(); visit(Style.f_131099_, (s, text) -> out.append(text)); return out.toString(); }

    /** Hands on each run of text with its style; a part without a colour takes its parent's. A missing key shows as itself. */
    public void visit(Style parent, BiConsumer<Style, String> out) {
        Style own = style.color() == null ? parent : style;
        if (key == null) out.accept(own, literal);
        else {
            // Keys are looked up in a fixed map, where the game asks its current Language.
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
