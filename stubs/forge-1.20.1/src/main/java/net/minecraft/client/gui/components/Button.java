// Stand-in for Minecraft 1.20.1: a button with a label; pressed when visible and active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    private final OnPress onPress;
    private final int x, y, width, height;
    private Component message;
    public boolean f_93624_ = true;
    public boolean f_93623_ = true;

    private Button(Builder builder) { onPress = builder.onPress; message = builder.message; x = builder.x; y = builder.y; width = builder.width; height = builder.height; }
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public void m_93666_(Component message) { this.message = message; }

    /**
     * Fills flat rectangles where the game draws its button texture.
     */
    public void render(GuiGraphics graphics, Font font) {
        if (!f_93624_) return;
        graphics.m_280509_(x, y, x + width, y + height, f_93623_ ? 0xFF8C8C8C : 0xFF3A3A3A);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, f_93623_ ? 0xFF545454 : 0xFF202020);
        graphics.m_280430_(font, message, x + (width - font.m_92852_(message)) / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
    /** Presses the button when it is shown, active and under the point. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Takes no mouse-button argument and plays no click sound, unlike the game's widget.
        if (!f_93624_ || !f_93623_ || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    public interface OnPress { void onPress(Button button); }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;
        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
        public Builder m_252987_(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; return this; }
        public Button m_253136_() { return new Button(this); }
    }
}
