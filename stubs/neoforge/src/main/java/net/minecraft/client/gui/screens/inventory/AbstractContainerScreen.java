// Stand-in for Minecraft: a screen for a menu, centred in the window.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.joml.Matrix3x2fStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final int imageWidth, imageHeight;
    protected final T menu;
    protected int leftPos, topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) { super(title); this.menu = menu; this.imageWidth = imageWidth; this.imageHeight = imageHeight; }
    @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }

    /** Background, buttons, then the labels shifted to the window's corner. */
    @Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Unlike the game, no slots, carried items or tooltips are drawn.
        extractBackground(graphics, mouseX, mouseY, partialTick);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();
        pose.translate(leftPos, topPos);
        extractLabels(graphics, mouseX, mouseY);
        pose.popMatrix();
    }
    /**
     * Draws nothing here; the game's default draws the title and the inventory label.
     */
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {}
}
