// Stand-in for Minecraft: a button with a label; pressed when visible and active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
    private final OnPress onPress;
    private final int x, y, width, height;
    private Component message;
    public boolean visible = true;
    public boolean active = true;

    private Button(Builder builder) { onPress = builder.onPress; message = builder.message; x = builder.x; y = builder.y; width = builder.width; height = builder.height; }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public void setMessage(Component message) { this.message = message; }

    /**
     * Drawn as flat grey fills, not the game's button sprites.
     */
    public void draw(GuiGraphicsExtractor graphics, Font font) {
        if (!visible) return;
        graphics.fill(x, y, x + width, y + height, active ? 0xFF8C8C8C : 0xFF3A3A3A);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, active ? 0xFF545454 : 0xFF202020);
        graphics.text(font, message, x + (width - font.width(message)) / 2, y + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
    /** Presses the button when it is shown, active and under the point. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Unlike the game, no mouse button is checked and no click sound plays.
        if (!visible || !active || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    public interface OnPress { void onPress(Button button); }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;
        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
        public Builder bounds(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; return this; }
        public Button build() { return new Button(this); }
    }
}
