// Stand-in for Minecraft: a screen with a title and buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; font = minecraft.font; this.width = width; this.height = height;
        buttons.clear();
        init();
    }
    protected void init() {}
    protected <T extends Button> T addRenderableWidget(T button) { buttons.add(button); return button; }
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) { for (Button button : buttons) button.draw(graphics, font); }
    /** Dims the world behind the screen. */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) { graphics.fill(0, 0, width, height, 0xC0101010); }
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Only buttons take clicks here; the game also gives focus to the widget that takes one.
        for (Button button : buttons) if (button.mouseClicked(mouseX, mouseY)) return true;
        return false;
    }
}
