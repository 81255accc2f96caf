/*
 * Client screen for GrowthAcceleratorMenu that draws a fixed 230 by 188 panel with status lines,
 * an energy bar and the selected mode highlighted, all read from the menu's getters. Five buttons
 * forward ids 0 to 4 through pressMenuButton, matching the ids the menu's click handler takes. The
 * link button only flips the local showLink flag, which reveals a card drawn beside the panel.
 * That card's toggle button is created hidden in m_7856_, and m_88315_ updates its visibility,
 * label and active state from showLink and the synced ownership flag before each render.
 */
package com.fentetia.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Inventory;

public class GrowthAcceleratorScreen extends AbstractContainerScreen<GrowthAcceleratorMenu> {
    private static final int WIDTH = 230;
    private static final int HEIGHT = 188;
    private static final int BACKGROUND = 0xFF0B1116;
    private static final int BORDER = 0xFF2B4354;
    private static final int BAR_EMPTY = 0xFF05090D;
    private static final int TEXT = 0xFFF2F7FA;
    private static final int MUTED = 0xFF9FB2C0;
    private static final int ACCENT = 0xFF68D5EA;
    private static final int RUNNING = 0xFF6FE0A3;
    private static final int IDLE = 0xFFFFC56D;
    private static final int REDSTONE = 0xFFE18491;
    private static final int SELECT = 0x8068D5EA;
    /**
     * Top offsets of the three mode buttons, indexed by mode ordinal when drawing the selection
     * highlight.
     */
    private static final int[] BUTTON_Y = {92, 114, 136};

    private Button redstoneButton;
    /** 右侧"联网设置"按钮（点开显示连接方式）。 */
    private Button linkButton;
    /** 展开卡片里的切换按钮（仅 owner 可用）。 */
    private Button linkToggle;
    /** 右侧按钮是否已点开显示联网设置卡片。 */
    private boolean showLink = false;
    /** 展开卡片的左上角（屏幕坐标），位于 GUI 外侧。 */
    private int flapX;
    private int flapY;
    /** 卡片尺寸。 */
    private static final int FLAP_W = 120;
    private static final int FLAP_H = 104;

    public GrowthAcceleratorScreen(GrowthAcceleratorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = WIDTH;
        this.f_97727_ = HEIGHT;
    }

    private void pressMenuButton(int id) {
        // Does nothing if f_91072_ is null.
        if (this.f_96541_.f_91072_ != null) this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.fentetia.button.normal"), button -> this.pressMenuButton(0)).m_252987_(this.f_97735_ + 8, this.f_97736_ + BUTTON_Y[0], 214, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.fentetia.button.accelerated"), button -> this.pressMenuButton(1)).m_252987_(this.f_97735_ + 8, this.f_97736_ + BUTTON_Y[1], 214, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.fentetia.button.overdrive"), button -> this.pressMenuButton(2)).m_252987_(this.f_97735_ + 8, this.f_97736_ + BUTTON_Y[2], 214, 20).m_253136_());
        this.redstoneButton = Button.m_253074_(this.redstoneLabel(), button -> this.pressMenuButton(3)).m_252987_(this.f_97735_ + 8, this.f_97736_ + 158, 105, 20).m_253136_();
        this.m_142416_(this.redstoneButton);
        this.linkButton = Button.m_253074_(Component.m_237115_("gui.fentetia.button.link"), button -> this.showLink = !this.showLink).m_252987_(this.f_97735_ + 117, this.f_97736_ + 158, 105, 20).m_253136_();
        this.m_142416_(this.linkButton);
        // 展开卡片放在 GUI 之外：左侧空间够就放左侧，否则放右侧，避免遮挡原 UI
        this.flapX = this.f_97735_ >= FLAP_W + 4 ? this.f_97735_ - FLAP_W - 4 : this.f_97735_ + this.f_97726_ + 4;
        this.flapY = this.f_97736_;
        // Placed at card offset 8,58 with width FLAP_W - 16, inside the highlight block drawn at
        // 6..114 by 56..80 in m_7286_.
        this.linkToggle = Button.m_253074_(this.linkLabel(), button -> this.pressMenuButton(4)).m_252987_(this.flapX + 8, this.flapY + 58, FLAP_W - 16, 20).m_253136_();
        // Starts false; m_88315_ rewrites this field from showLink every frame, so the button
        // follows the card.
        this.linkToggle.f_93624_ = false;
        this.m_142416_(this.linkToggle);
    }

    /** 连接按钮文案：联网设置: 当前范围。 */
    private Component linkLabel() {
        return Component.m_237115_("gui.fentetia.button.link").m_130946_(": ")
                .m_7220_(Component.m_237115_(this.f_97732_.isLinkAll()
                        ? "gui.fentetia.link.all" : "gui.fentetia.link.single"));
    }

    private Component redstoneLabel() {
        return Component.m_237115_("gui.fentetia.button.redstone").m_130946_(": ")
                .m_7220_(Component.m_237115_(this.f_97732_.isRedstonePause() ? "gui.fentetia.redstone.enabled" : "gui.fentetia.redstone.disabled"));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        graphics.m_280509_(x, y, x + WIDTH, y + HEIGHT, BACKGROUND);
        // Outer background, then border inset by 1, then background inset by 2 leaves a one-pixel
        // border ring one pixel inside the edge.
        graphics.m_280509_(x + 1, y + 1, x + WIDTH - 1, y + HEIGHT - 1, BORDER);
        graphics.m_280509_(x + 2, y + 2, x + WIDTH - 2, y + HEIGHT - 2, BACKGROUND);
        graphics.m_280509_(x + 8, y + 33, x + WIDTH - 8, y + 34, BORDER);
        int barLeft = x + 8;
        int barTop = y + 76;
        int barWidth = 214;
        // Clamped so an out-of-range percent can neither overrun nor underrun the 214 px track.
        int percent = Math.max(0, Math.min(100, this.f_97732_.getEnergyPercent()));
        // Example: 50% gives 107 px; 33% gives 70.62, rounded to 71; 0% gives 0 and the fill
        // rectangle is skipped.
        int filled = Math.round(barWidth * percent / 100.0F);
        graphics.m_280509_(barLeft, barTop, barLeft + barWidth, barTop + 10, BAR_EMPTY);
        if (filled > 0) graphics.m_280509_(barLeft, barTop, barLeft + filled, barTop + 10, ACCENT);
        // Clamping the ordinal to 0..2 keeps the BUTTON_Y lookup in bounds for any mode count.
        int selected = Math.max(0, Math.min(BUTTON_Y.length - 1, this.f_97732_.getMode().ordinal()));
        // The band runs from 1 px above to 1 px below the 20 px button.
        graphics.m_280509_(x + 7, y + BUTTON_Y[selected] - 1, x + WIDTH - 7, y + BUTTON_Y[selected] + 21, SELECT);
        // 展开时高亮右侧"联网设置"按钮
        if (this.showLink) {
            // Matches linkButton's rectangle (x+117, y+158, 105 by 20) with one pixel of margin on
            // every side.
            graphics.m_280509_(x + 116, y + 157, x + 223, y + 179, SELECT);
        }
        // 在 GUI 外侧画联网设置卡片
        if (this.showLink) {
            graphics.m_280509_(this.flapX, this.flapY, this.flapX + FLAP_W, this.flapY + FLAP_H, BACKGROUND);
            graphics.m_280509_(this.flapX + 1, this.flapY + 1, this.flapX + FLAP_W - 1, this.flapY + FLAP_H - 1, BORDER);
            graphics.m_280509_(this.flapX + 2, this.flapY + 2, this.flapX + FLAP_W - 2, this.flapY + FLAP_H - 2, BACKGROUND);
            graphics.m_280509_(this.flapX + 8, this.flapY + 20, this.flapX + FLAP_W - 8, this.flapY + 21, BORDER);
            // 切换按钮后面的高亮块
            graphics.m_280509_(this.flapX + 6, this.flapY + 56, this.flapX + FLAP_W - 6, this.flapY + 80, SELECT);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        boolean working = this.f_97732_.isWorking();
        int statusColor = working ? RUNNING : IDLE;
        // Coordinates here are relative to the panel's top-left; right-aligned text uses 222,
        // which is WIDTH minus the 8 px margin.
        this.drawClipped(graphics, this.f_96539_, 8, 8, TEXT, 214);
        this.drawClipped(graphics, Component.m_237115_(working ? "gui.fentetia.status.working" : "gui.fentetia.status.idle"), 8, 20, statusColor, 110);
        this.drawRightClipped(graphics, Component.m_237115_(this.f_97732_.isRedstonePause() ? "gui.fentetia.redstone.enabled" : "gui.fentetia.redstone.disabled"), 222, 20, this.f_97732_.isRedstonePause() ? REDSTONE : MUTED, 110);
        this.drawClipped(graphics, Component.m_237110_("gui.fentetia.tier", this.f_97732_.getTier()), 8, 39, ACCENT, 110);
        this.drawRight(graphics, Component.m_237113_("x" + this.f_97732_.getMultiplier()), 222, 39, TEXT);
        this.drawClipped(graphics, Component.m_237110_("gui.fentetia.power", this.f_97732_.getPower()), 8, 52, TEXT, 128);
        this.drawRightClipped(graphics, Component.m_237115_("gui.fentetia.mode." + this.f_97732_.getMode().name().toLowerCase(java.util.Locale.ROOT)), 222, 52, MUTED, 100);
        this.drawClipped(graphics, Component.m_237110_("gui.fentetia.energy", this.f_97732_.getEnergyStored(), this.f_97732_.getBuffer()), 8, 65, MUTED, 160);
        this.drawRight(graphics, Component.m_237110_("gui.fentetia.energy.percent", this.f_97732_.getEnergyPercent()), 222, 65, ACCENT);

        // 展开的联网设置卡片内容：坐标换算到卡片局部系（PoseStack 保持 GUI 局部，故减去 f_97735/36）
        if (this.showLink) {
            // Example: flapX 76 and f_97735_ 200 give fx = -124, so card text lands left of the
            // panel.
            int fx = this.flapX - this.f_97735_;
            int fy = this.flapY - this.f_97736_;
            String pTitle = this.f_96547_.m_92834_(this.f_96539_.getString(), FLAP_W - 16);
            graphics.m_280488_(this.f_96547_, pTitle, fx + 8, fy + 8, ACCENT);
            // 连接数的颜色随数量渐变（文案保持标签颜色）
            Component haveCount = Component.m_237113_(String.valueOf(this.f_97732_.getLinkCount()))
                    .m_130948_(Style.f_131099_.m_131148_(
                            TextColor.m_131266_(linkCountColor(this.f_97732_.getLinkCount()))));
            graphics.m_280430_(this.f_96547_, Component.m_237110_("gui.fentetia.link.have", haveCount), fx + 8, fy + 24, TEXT);
            Component state = Component.m_237115_(this.f_97732_.isLinkAll()
                    ? "gui.fentetia.link.all" : "gui.fentetia.link.single");
            int stateColor = this.f_97732_.isLinkAll() ? 0xFF7DFFB0 : 0xFFFFD94D;
            // 放大 1.3 倍居中显示当前范围
            int stateWidth = this.f_96547_.m_92852_(state);
            PoseStack pose = graphics.m_280168_();
            pose.m_85836_();
            // Translating to the card's horizontal centre (60 = FLAP_W / 2) before scaling makes
            // the scale grow the text around that point.
            pose.m_252880_(fx + 60f, fy + 38, 0);
            pose.m_85841_(1.3f, 1.3f, 1.0f);
            // stateWidth is measured unscaled and the -stateWidth / 2 offset is scaled with the
            // text, so it stays centred; e.g. 40 px wide text spans -26 to 26 px around fx + 60.
            graphics.m_280430_(this.f_96547_, state, -stateWidth / 2, 0, stateColor);
            // Popping restores the pose so later drawing is neither scaled nor shifted.
            pose.m_85849_();
            // Non-owners see the lock notice at card offset 84, below the toggle and within
            // FLAP_H.
            if (!this.f_97732_.isLinkOwned()) {
                this.drawClipped(graphics, Component.m_237115_("gui.fentetia.link.locked"), fx + 8, fy + 84, REDSTONE, FLAP_W - 16);
            }
        }
    }

    private void drawRight(GuiGraphics graphics, Component text, int right, int y, int color) {
        graphics.m_280430_(this.f_96547_, text, right - this.f_96547_.m_92852_(text), y, color);
    }

    private void drawRightClipped(GuiGraphics graphics, Component text, int right, int y, int color, int maxWidth) {
        // Measuring the clipped string, not the original, keeps its right edge exactly at right
        // after truncation.
        String clipped = this.f_96547_.m_92834_(text.getString(), maxWidth);
        graphics.m_280488_(this.f_96547_, clipped, right - this.f_96547_.m_92895_(clipped), y, color);
    }

    private void drawClipped(GuiGraphics graphics, Component text, int x, int y, int color, int maxWidth) {
        graphics.m_280488_(this.f_96547_, this.f_96547_.m_92834_(text.getString(), maxWidth), x, y, color);
    }

    /** 连接数颜色：在阈值 1/3/5/8/12/17/25 对应的颜色之间线性渐变。 */
    private static int linkCountColor(int count) {
        final int[] colors = {0x6FE0A3, 0xCFE06F, 0xFFE45E, 0xFFB84D, 0xFF6F5E, 0xE06FC8, 0x9A6FFF};
        final int[] at = {1, 3, 5, 8, 12, 17, 25};
        // Counts at or below 1, including 0 and negatives, get the first colour.
        if (count <= at[0]) return colors[0];
        for (int i = 1; i < at.length; i++) {
            if (count <= at[i]) {
                // Example: count 4 falls in 3..5, so t = (4 - 3) / 2 = 0.5, halfway between
                // colors[1] and colors[2]; counts above 25 fall through to the last colour.
                float t = (count - at[i - 1]) / (float) (at[i] - at[i - 1]);
                return lerpColor(colors[i - 1], colors[i], t);
            }
        }
        return colors[colors.length - 1];
    }

    private static int lerpColor(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        // Each channel is interpolated separately and truncated by the cast, which binds before
        // the shift; e.g. channel 111 to 207 at t 0.5 gives 159. No alpha bits are set in the
        // result.
        return (int) (ar + (br - ar) * t) << 16
                | (int) (ag + (bg - ag) * t) << 8
                | (int) (ab + (bb - ab) * t);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // Labels are rebuilt every frame because the menu's synced flags can change while the
        // screen is open.
        if (this.redstoneButton != null) this.redstoneButton.m_93666_(this.redstoneLabel());
        if (this.linkButton != null) this.linkButton.m_93666_(this.linkLabel());
        if (this.linkToggle != null) {
            this.linkToggle.f_93624_ = this.showLink;
            if (this.showLink) {
                this.linkToggle.m_93666_(this.linkLabel());
                // Active state is only refreshed while the card is shown; a hidden toggle keeps
                // whatever it last had.
                this.linkToggle.f_93623_ = this.f_97732_.isLinkOwned();
            }
        }
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
