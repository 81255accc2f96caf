// Stand-in for Minecraft 1.20.1: a screen for a menu, centred in the window.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166;
    protected final T f_97732_;
    protected int f_97735_, f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); f_97732_ = menu; }
    @Override protected void m_7856_() { f_97735_ = (width - f_97726_) / 2; f_97736_ = (height - f_97727_) / 2; }

    /** The background, then the buttons, then the labels shifted to the window's corner. */
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        m_7286_(graphics, delta, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(f_97735_, f_97736_, 0);
        m_280003_(graphics, mouseX, mouseY);
        pose.m_85849_();
    }
    protected abstract void m_7286_(GuiGraphics graphics, float delta, int mouseX, int mouseY);
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}
    /** The menu has no slots, so no slot tooltip. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {}
}
