/*
 * Draws the accelerator's status window on the client from filled rectangles and text, with every
 * value read from the synced menu. The three mode buttons and the redstone button send ids 0 to 3
 * through the game mode's inventory-button click. The link button only flips a local flag that
 * reveals a side flap, whose own toggle sends id 4. Each frame, extractRenderState first refreshes
 * button labels and the flap toggle's visibility and enabled state. extractBackground then paints
 * panels, the energy bar and selection highlights, and extractLabels writes the text in
 * window-relative coordinates.
 */
package com.fentetia.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Inventory;

import org.joml.Matrix3x2fStack;

public class GrowthAcceleratorScreen extends AbstractContainerScreen<GrowthAcceleratorMenu> {

    /**
     * Window size in GUI pixels. It is also passed to the superclass and sets button and bar
     * widths.
     */
    private static final int WIDTH = 230;
    private static final int HEIGHT = 188;

    /**
     * Colours are ARGB with full alpha, except SELECT, whose 0x80 alpha lets highlights show the
     * background through.
     */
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
     * Top offsets of the three mode buttons, indexed by mode ordinal. The background highlight
     * reuses them.
     */
    private static final int[] BUTTON_Y = {92, 114, 136};
    private static final int FLAP_W = 120;
    private static final int FLAP_H = 104;

    private Button redstoneButton;
    private Button linkButton;
    private Button linkToggle;
    /**
     * A client-only flag, so opening or closing the flap never contacts the server.
     */
    private boolean showLink = false;
    /**
     * The flap's position in screen coordinates, computed in init from the window position.
     */
    private int flapX;
    private int flapY;

    public GrowthAcceleratorScreen(GrowthAcceleratorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, WIDTH, HEIGHT);
    }

    private void pressMenuButton(int id) {
        // Skipped when gameMode is null. Otherwise the id reaches the server menu's
        // clickMenuButton.
        if (this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
        }
    }

    @Override
    protected void init() {
        super.init();
        // Each mode button is inset 8 px from both edges (WIDTH - 16 wide) and sends the id that
        // GrowthMode.fromId maps to NORMAL, ACCELERATED or OVERDRIVE.
        addRenderableWidget(Button.builder(Component.translatable("gui.fentetia.button.normal"),
                b -> pressMenuButton(0)).bounds(this.leftPos + 8, this.topPos + BUTTON_Y[0], WIDTH - 16, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.fentetia.button.accelerated"),
                b -> pressMenuButton(1)).bounds(this.leftPos + 8, this.topPos + BUTTON_Y[1], WIDTH - 16, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.fentetia.button.overdrive"),
                b -> pressMenuButton(2)).bounds(this.leftPos + 8, this.topPos + BUTTON_Y[2], WIDTH - 16, 20).build());

        // This label is only the initial text, and extractRenderState rewrites it every frame from
        // synced state.
        this.redstoneButton = Button.builder(redstoneLabel(), b -> pressMenuButton(3))
                .bounds(this.leftPos + 8, this.topPos + 158, 105, 20).build();
        addRenderableWidget(this.redstoneButton);
        // Unlike the other buttons, this one sends nothing and only flips showLink.
        this.linkButton = Button.builder(Component.translatable("gui.fentetia.button.link"),
                b -> this.showLink = !this.showLink).bounds(this.leftPos + 117, this.topPos + 158, 105, 20).build();
        addRenderableWidget(this.linkButton);

        // The link flap opens to the left of the window when there is room, otherwise to the right.
        this.flapX = this.leftPos >= FLAP_W + 4 ? this.leftPos - FLAP_W - 4 : this.leftPos + this.imageWidth + 4;
        // Example: with leftPos 150, 150 >= 124 so flapX = 26. With leftPos 100, flapX = 100 + 230
        // + 4 = 334. The flap's top always lines up with the window's top.
        this.flapY = this.topPos;
        this.linkToggle = Button.builder(linkLabel(), b -> pressMenuButton(4))
                .bounds(this.flapX + 8, this.flapY + 58, FLAP_W - 16, 20).build();
        // Starts hidden, and extractRenderState keeps its visibility in step with showLink.
        this.linkToggle.visible = false;
        addRenderableWidget(this.linkToggle);
    }

    /**
     * Built fresh on each call, so the text follows the synced linkAll flag.
     */
    private Component linkLabel() {
        return Component.translatable("gui.fentetia.button.link").append(": ")
                .append(Component.translatable(this.menu.isLinkAll()
                        ? "gui.fentetia.link.all" : "gui.fentetia.link.single"));
    }

    private Component redstoneLabel() {
        return Component.translatable("gui.fentetia.button.redstone").append(": ")
                .append(Component.translatable(this.menu.isRedstonePause()
                        ? "gui.fentetia.redstone.enabled" : "gui.fentetia.redstone.disabled"));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        int x = this.leftPos, y = this.topPos;
        // Three nested fills draw a 1 px dark edge, a 1 px border line and the dark interior.
        graphics.fill(x, y, x + WIDTH, y + HEIGHT, BACKGROUND);
        graphics.fill(x + 1, y + 1, x + WIDTH - 1, y + HEIGHT - 1, BORDER);
        graphics.fill(x + 2, y + 2, x + WIDTH - 2, y + HEIGHT - 2, BACKGROUND);
        // A 1 px divider under the title and status rows.
        graphics.fill(x + 8, y + 33, x + WIDTH - 8, y + 34, BORDER);

        int barLeft = x + 8, barTop = y + 76, barWidth = WIDTH - 16;
        // The synced percent is clamped to 0 to 100, so the bar never draws past its width or
        // below zero.
        int percent = Math.max(0, Math.min(100, this.menu.getEnergyPercent()));
        // Example: barWidth 214 at 37% gives round(79.18) = 79 filled pixels.
        int filled = Math.round(barWidth * percent / 100.0F);
        graphics.fill(barLeft, barTop, barLeft + barWidth, barTop + 10, BAR_EMPTY);
        if (filled > 0) graphics.fill(barLeft, barTop, barLeft + filled, barTop + 10, ACCENT);

        // The ordinal is clamped to 0 to 2 so it stays within BUTTON_Y's three entries. The
        // highlight reaches 1 px beyond the 20 px button on every side.
        int selected = Math.max(0, Math.min(2, this.menu.getMode().ordinal()));
        graphics.fill(x + 7, y + BUTTON_Y[selected] - 1, x + WIDTH - 7, y + BUTTON_Y[selected] + 21, SELECT);
        // While the flap is open, the link button gets the same highlight.
        if (this.showLink) graphics.fill(x + 116, y + 157, x + WIDTH - 7, y + 179, SELECT);

        if (this.showLink) {
            graphics.fill(flapX, flapY, flapX + FLAP_W, flapY + FLAP_H, BACKGROUND);
            graphics.fill(flapX + 1, flapY + 1, flapX + FLAP_W - 1, flapY + FLAP_H - 1, BORDER);
            graphics.fill(flapX + 2, flapY + 2, flapX + FLAP_W - 2, flapY + FLAP_H - 2, BACKGROUND);
            graphics.fill(flapX + 8, flapY + 20, flapX + FLAP_W - 8, flapY + 21, BORDER);
            // This highlight sits behind the flap's toggle button, which init placed at flap
            // offset 58.
            graphics.fill(flapX + 6, flapY + 56, flapX + FLAP_W - 6, flapY + 80, SELECT);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        boolean working = this.menu.isWorking();
        int statusColor = working ? RUNNING : IDLE;
        int textWidth = WIDTH - 16;
        // Labels are drawn relative to the window's corner, so x 8 here means 8 px inside the
        // window.
        drawClipped(graphics, this.title, 8, 8, TEXT, textWidth);
        drawClipped(graphics, Component.translatable(working ? "gui.fentetia.status.working"
                : "gui.fentetia.status.idle"), 8, 20, statusColor, 110);
        // The right-aligned redstone text ends at WIDTH - 8 and is clipped to 110 px.
        drawRightClipped(graphics, Component.translatable(this.menu.isRedstonePause()
                        ? "gui.fentetia.redstone.enabled" : "gui.fentetia.redstone.disabled"),
                WIDTH - 8, 20, this.menu.isRedstonePause() ? REDSTONE : MUTED, 110);
        drawClipped(graphics, Component.translatable("gui.fentetia.tier", this.menu.getTier()), 8, 39, ACCENT, 110);
        drawRight(graphics, Component.literal("x" + this.menu.getMultiplier()), WIDTH - 8, 39, TEXT);
        drawClipped(graphics, Component.translatable("gui.fentetia.power", this.menu.getPower()), 8, 52, TEXT, 128);
        // The key comes from the mode's lowercase constant name, so OVERDRIVE reads
        // gui.fentetia.mode.overdrive.
        drawRightClipped(graphics, Component.translatable("gui.fentetia.mode." + this.menu.getMode().name().toLowerCase(java.util.Locale.ROOT)),
                WIDTH - 8, 52, MUTED, 100);

        // Energy and buffer are the two-slot values rebuilt by the menu's getWords.
        drawClipped(graphics, Component.translatable("gui.fentetia.energy", this.menu.getEnergyStored(), this.menu.getBuffer()), 8, 65, MUTED, 160);
        drawRight(graphics, Component.translatable("gui.fentetia.energy.percent", this.menu.getEnergyPercent()), WIDTH - 8, 65, ACCENT);

        if (this.showLink) {
            // Flap coordinates are turned into window-relative ones to match the label space. With
            // the flap on the left, fx is negative.
            int fx = this.flapX - this.leftPos, fy = this.flapY - this.topPos;
            // The title is trimmed to fit between the flap's 8 px margins.
            String name = this.font.plainSubstrByWidth(this.title.getString(), FLAP_W - 16);
            graphics.text(this.font, name, fx + 8, fy + 8, ACCENT);
            // The count is coloured by linkCountColor and then embedded as an argument of the
            // translated line.
            Component haveCount = Component.literal(String.valueOf(this.menu.getLinkCount()))
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(
                            linkCountColor(this.menu.getLinkCount()))));
            graphics.text(this.font, Component.translatable("gui.fentetia.link.have", haveCount), fx + 8, fy + 24, TEXT);
            Component state = Component.translatable(this.menu.isLinkAll()
                    ? "gui.fentetia.link.all" : "gui.fentetia.link.single");
            int stateColor = this.menu.isLinkAll() ? 0xFF7DFFB0 : 0xFFFFD94D;
            // Width is measured unscaled. Drawing at -stateWidth/2 inside the scaled space centres
            // the 1.3x text on the flap's midline.
            int stateWidth = this.font.width(state);
            Matrix3x2fStack pose = graphics.pose();
            pose.pushMatrix();
            // The origin moves to the flap centre at row 38 and is then scaled. popMatrix restores
            // the pose so later draws are unaffected.
            pose.translate(fx + FLAP_W / 2.0F, fy + 38);
            pose.scale(1.3F, 1.3F);
            graphics.text(this.font, state, -stateWidth / 2, 0, stateColor);
            pose.popMatrix();

            // Non-owners see a locked notice under the toggle, which extractRenderState also
            // disables for them.
            if (!this.menu.isLinkOwned()) {
                drawClipped(graphics, Component.translatable("gui.fentetia.link.locked"), fx + 8, fy + 84, REDSTONE, FLAP_W - 16);
            }
        }
    }

    /**
     * Right-aligns the text by starting it at right minus its rendered width, without clipping.
     */
    private void drawRight(GuiGraphicsExtractor graphics, Component text, int right, int y, int color) {
        graphics.text(this.font, text, right - this.font.width(text), y, color);
    }

    /**
     * Clips first and then measures the clipped string, so its right edge still lands on right.
     */
    private void drawRightClipped(GuiGraphicsExtractor graphics, Component text, int right, int y, int color, int maxWidth) {
        String clipped = this.font.plainSubstrByWidth(text.getString(), maxWidth);
        graphics.text(this.font, clipped, right - this.font.width(clipped), y, color);
    }

    /**
     * Only the plain string is drawn, so any styling in the component is dropped and the given
     * colour applies.
     */
    private void drawClipped(GuiGraphicsExtractor graphics, Component text, int x, int y, int color, int maxWidth) {
        graphics.text(this.font, this.font.plainSubstrByWidth(text.getString(), maxWidth), x, y, color);
    }

    // Color gradient for the link count, interpolated between fixed stops.
    private static int linkCountColor(int count) {
        // Colours are RGB without alpha. Each STOP_AT count is where the matching STOP_COLOR is
        // reached exactly.
        final int[] STOP_COLOR = { 0x6FE0A3, 0xCFE06F, 0xFFE45E, 0xFFB84D, 0xFF6F5E, 0xE06FC8, 0x9A6FFF };
        final int[] STOP_AT = { 1, 3, 5, 8, 12, 17, 25 };
        // Counts of 1 or less, including 0 and negatives, get the first colour.
        if (count <= STOP_AT[0]) return STOP_COLOR[0];
        for (int i = 1; i < STOP_AT.length; i++) {
            if (count <= STOP_AT[i]) {
                // Example: count 4 lies between stops 3 and 5, so t = (4 - 3) / 2 = 0.5 and the
                // result is halfway from 0xCFE06F to 0xFFE45E.
                float t = (float) (count - STOP_AT[i - 1]) / (STOP_AT[i] - STOP_AT[i - 1]);
                return lerpColor(STOP_COLOR[i - 1], STOP_COLOR[i], t);
            }
        }
        // Counts above 25 keep the last colour.
        return STOP_COLOR[STOP_COLOR.length - 1];
    }

    private static int lerpColor(int from, int to, float t) {
        int ar = (from >> 16) & 0xFF, ag = (from >> 8) & 0xFF, ab = from & 0xFF;
        int br = (to >> 16) & 0xFF, bg = (to >> 8) & 0xFF, bb = to & 0xFF;
        // Each channel is interpolated separately, and the cast truncates toward zero.
        int r = (int) (ar + (br - ar) * t);
        int g = (int) (ag + (bg - ag) * t);
        int b = (int) (ab + (bb - ab) * t);
        // The result carries no alpha byte, and the caller passes it to TextColor.fromRgb.
        return (r << 16) | (g << 8) | b;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Labels are rebuilt every frame because redstone pause and link state can change through
        // data-slot sync at any time.
        if (this.redstoneButton != null) this.redstoneButton.setMessage(redstoneLabel());
        if (this.linkButton != null) this.linkButton.setMessage(linkLabel());
        if (this.linkToggle != null) {
            this.linkToggle.visible = this.showLink;
            if (this.showLink) {
                this.linkToggle.setMessage(linkLabel());
                // Only the owner can press the toggle, and the server's clickMenuButton checks
                // ownership again.
                this.linkToggle.active = this.menu.isLinkOwned();
            }
        }
        // Widgets are updated before the superclass extracts them, so this frame already shows the
        // new labels and state.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
