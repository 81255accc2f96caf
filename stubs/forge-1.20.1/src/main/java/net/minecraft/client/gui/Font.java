// Stand-in for Minecraft 1.20.1: the text font, an 8-point sans serif measured in GUI pixels.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import net.minecraft.network.chat.Component;

public final class Font {
    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontRenderContext context = new FontRenderContext(null, true, true);

    public int m_92895_(String text) { return (int) Math.ceil(awt.getStringBounds(text, context).getWidth()); }
    public int m_92852_(Component text) { return m_92895_(text.getString()); }
    /** The longest start of the text that fits in maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        int end = text.length();
        while (end > 0 && m_92895_(text.substring(0, end)) > maxWidth) end--;
        return text.substring(0, end);
    }
}
