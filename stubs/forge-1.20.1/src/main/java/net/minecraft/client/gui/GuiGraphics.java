// Stand-in for Minecraft 1.20.1: draws fills and text through its pose stack onto an image, at twice the GUI scale.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public final class GuiGraphics {
    private static final int SCALE = 2;
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    /** Every text drawn, in order. */
    public final List<String> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public PoseStack m_280168_() { return pose; }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        place(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
    public int m_280488_(Font font, String text, int x, int y, int color) { texts.add(text); return draw(font, text, x, y, color); }
    /** Each part is drawn in its own style colour, or in the given one. */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
        int[] at = {x};
        text.visit(Style.f_131099_, (style, run) -> at[0] = draw(font, run, at[0], y, style.color() == null ? color : style.color().rgb()));
        return at[0];
    }
    public void save(Path file) throws IOException { ImageIO.write(image, "png", file.toFile()); }

    private Graphics2D place(int color) {
        AffineTransform transform = AffineTransform.getScaleInstance(SCALE, SCALE);
        transform.concatenate(pose.last());
        g.setTransform(transform);
        g.setColor(new Color(color, true));
        return g;
    }

    /** Like the game, a colour with no alpha is drawn opaque. */
    private int draw(Font font, String text, int x, int y, int color) {
        place((color & 0xFC000000) == 0 ? color | 0xFF000000 : color).setFont(font.awt);
        g.drawString(text, x, y + 7);
        return x + font.m_92895_(text);
    }
}
