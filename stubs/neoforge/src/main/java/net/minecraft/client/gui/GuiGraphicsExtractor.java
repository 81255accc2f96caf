// Stand-in for Minecraft: draws fills and text through its pose onto an image, at twice the GUI scale.
package net.minecraft.client.gui;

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
import org.joml.Matrix3x2fStack;

public final class GuiGraphicsExtractor {
    private static final int SCALE = 2;
    private final BufferedImage image;
    private final Graphics2D g;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    /** Every text drawn, in order. */
    public final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public Matrix3x2fStack pose() { return pose; }
    public void fill(int x1, int y1, int x2, int y2, int color) {
        place(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
    public void text(Font font, String text, int x, int y, int color) { texts.add(text); draw(font, text, x, y, color); }
    /** Each part is drawn in its own style colour, or in the given one. */
    public void text(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
        int[] at = {x};
        text.visit(Style.EMPTY, (style, run) -> at[0] = draw(font, run, at[0], y, style.color() == null ? color : style.color().rgb()));
    }
    public void save(Path file) throws IOException { ImageIO.write(image, "png", file.toFile()); }

    private Graphics2D place(int color) {
        AffineTransform transform = AffineTransform.getScaleInstance(SCALE, SCALE);
        transform.concatenate(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        g.setTransform(transform);
        g.setColor(new Color(color, true));
        return g;
    }

    /** Like the game, a colour with no alpha is drawn opaque. */
    private int draw(Font font, String text, int x, int y, int color) {
        place((color & 0xFC000000) == 0 ? color | 0xFF000000 : color).setFont(font.awt);
        g.drawString(text, x, y + 7);
        return x + font.width(text);
    }
}
