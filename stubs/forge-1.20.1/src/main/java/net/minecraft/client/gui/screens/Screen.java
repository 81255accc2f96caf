// Stand-in for Minecraft 1.20.1: a screen with a title and buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int width, height;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }
    /** Opens the screen in a window of the given GUI size. */
    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.font; this.width = width; this.height = height;
        buttons.clear();
        m_7856_();
    }
    protected void m_7856_() {}
    protected <T extends Button> T m_142416_(T button) { buttons.add(button); return button; }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) { for (Button button : buttons) button.render(graphics, f_96547_); }
    /** Dims the world behind the screen. */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, width, height, 0xC0101010); }
    /**
     * The game's screen also takes a mouse button and sets focus and dragging; this stub only asks
     * each button in order.
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        for (Button button : buttons) if (button.mouseClicked(mouseX, mouseY)) return true;
        return false;
    }
}
