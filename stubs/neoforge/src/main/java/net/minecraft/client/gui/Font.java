// Stand-in for Minecraft: the text font, an 8-point sans serif measured in GUI pixels.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import net.minecraft.network.chat.Component;

public final class Font {
    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontRenderContext context = new FontRenderContext(null, true, true);

    /**
     * Measured with AWT metrics rounded up, not the game's own glyph widths.
     */
    public int width(String text) { return (int) Math.ceil(awt.getStringBounds(text, context).getWidth()); }
    public int width(Component text) { return width(text.getString()); }
    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = text.length();
        while (end > 0 && width(text.substring(0, end)) > maxWidth) end--;
        return text.substring(0, end);
    }
}
