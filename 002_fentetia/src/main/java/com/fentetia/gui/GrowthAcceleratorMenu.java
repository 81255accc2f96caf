/*
 * The server copy and client copy of this menu share the accelerator's state through fourteen
 * standalone data slots instead of item slots. On the server, syncData copies block-entity values
 * into the slots at construction and before every broadcastChanges. The vanilla sync then sends
 * changed values to the client copy, whose getters decode them. Button presses arrive as ids 0 to
 * 4 through clickMenuButton. It changes the block entity only on the server and then re-syncs.
 */
package com.fentetia.gui;

import com.fentetia.GrowthAcceleratorTiers;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

public class GrowthAcceleratorMenu extends AbstractContainerMenu {

    private final GrowthAcceleratorTiers.TieredBE accelerator;
    private final Player viewer;

    private final DataSlot mode = DataSlot.standalone();
    private final DataSlot energyPercent = DataSlot.standalone();
    private final DataSlot energyLow = DataSlot.standalone();
    private final DataSlot energyHigh = DataSlot.standalone();
    private final DataSlot working = DataSlot.standalone();
    private final DataSlot redstonePause = DataSlot.standalone();
    private final DataSlot tier = DataSlot.standalone();
    private final DataSlot multiplier = DataSlot.standalone();
    private final DataSlot power = DataSlot.standalone();
    private final DataSlot bufferLow = DataSlot.standalone();
    private final DataSlot bufferHigh = DataSlot.standalone();
    private final DataSlot linkAll = DataSlot.standalone();
    private final DataSlot linkCount = DataSlot.standalone();
    private final DataSlot linkOwned = DataSlot.standalone();

    public GrowthAcceleratorMenu(int containerId, Inventory inventory, GrowthAcceleratorTiers.TieredBE accelerator) {
        super(GrowthAcceleratorTiers.GROWTH_MENU.get(), containerId);
        this.accelerator = accelerator;
        this.viewer = inventory.player;

        // Registration order fixes each slot's index, so both sides must add the same slots in the
        // same order.
        addDataSlot(mode);
        addDataSlot(energyPercent);
        addDataSlot(energyLow);
        addDataSlot(energyHigh);
        addDataSlot(working);
        addDataSlot(redstonePause);
        addDataSlot(tier);
        addDataSlot(multiplier);
        addDataSlot(power);
        addDataSlot(bufferLow);
        addDataSlot(bufferHigh);
        addDataSlot(linkAll);
        addDataSlot(linkCount);
        addDataSlot(linkOwned);
        syncData();
    }

    private void syncData() {
        // With no block entity, the slots keep their current values and the getters report those.
        if (accelerator == null) return;
        this.mode.set(accelerator.getMode().id());
        this.energyPercent.set(accelerator.getEnergyPercent());
        setWords(energyLow, energyHigh, accelerator.getEnergyStoredAE());
        this.working.set(accelerator.isWorking() ? 1 : 0);
        this.redstonePause.set(accelerator.isRedstonePause() ? 1 : 0);
        this.tier.set(accelerator.getTier());
        this.multiplier.set(accelerator.getEffectiveMultiplier());
        this.power.set(accelerator.getPowerPerTick());
        setWords(bufferLow, bufferHigh, accelerator.getBuffer());
        this.linkAll.set(accelerator.isLinkAll() ? 1 : 0);
        this.linkCount.set(accelerator.countLinked());
        // Ownership is computed for this menu's own viewer, so each player's open menu can show a
        // different value.
        this.linkOwned.set(accelerator.isOwner(viewer) ? 1 : 0);
    }

    // Data slots only sync 16 bits, so ints are split into two halves.
    private static void setWords(DataSlot low, DataSlot high, int value) {
        // Example: 70000 (0x11170) becomes low 0x1170 = 4464 and high 1, and getWords rebuilds 1
        // << 16 | 4464 = 70000.
        low.set(value & 0xFFFF);
        high.set(value >>> 16 & 0xFFFF);
    }

    private static int getWords(DataSlot low, DataSlot high) {
        // Masking each half first drops any sign extension from the 16-bit transfer, so the two
        // halves recombine into the original int.
        return (high.get() & 0xFFFF) << 16 | (low.get() & 0xFFFF);
    }

    @Override
    public void broadcastChanges() {
        // Refreshing first means the superclass compares and sends values that are current for
        // this tick.
        syncData();
        super.broadcastChanges();
    }

    public GrowthMode getMode() { return GrowthMode.fromId(this.mode.get()); }
    public int getEnergyPercent() { return this.energyPercent.get(); }
    public boolean isWorking() { return this.working.get() == 1; }

    public int getEnergyStored() { return getWords(energyLow, energyHigh); }
    public boolean isRedstonePause() { return this.redstonePause.get() == 1; }
    public int getTier() { return this.tier.get(); }
    public int getMultiplier() { return this.multiplier.get(); }
    /**
     * Power travels in a single slot, so only its low 16 bits are reported.
     */
    public int getPower() { return this.power.get() & 0xFFFF; }
    public int getBuffer() { return getWords(bufferLow, bufferHigh); }
    public boolean isLinkAll() { return this.linkAll.get() == 1; }
    public int getLinkCount() { return this.linkCount.get(); }
    public boolean isLinkOwned() { return this.linkOwned.get() == 1; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public void slotsChanged(Container container) {}

    @Override
    public boolean stillValid(Player player) {
        // A null accelerator never closes the menu. Otherwise the player must stay within 8 blocks
        // (squared distance 64) of the block's centre.
        return this.accelerator == null || player.distanceToSqr(
                this.accelerator.getBlockPos().getX() + 0.5,
                this.accelerator.getBlockPos().getY() + 0.5,
                this.accelerator.getBlockPos().getZ() + 0.5) < 64.0;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Ids outside 0 to 4 are rejected. Valid ids return true on both sides, even on the
        // client, where nothing changes.
        if (id < 0 || id > 4) return false;
        if (!player.level().isClientSide() && this.accelerator != null) {
            // Ids 0 to 2 map directly to GrowthMode ids, 3 toggles redstone pause, and 4 toggles
            // linking but only for the owner.
            if (id < 3) {
                this.accelerator.setMode(GrowthMode.fromId(id));
            } else if (id == 3) {
                this.accelerator.toggleRedstonePause();
            } else if (this.accelerator.isOwner(player)) {
                this.accelerator.setLinkAll(!this.accelerator.isLinkAll());
                player.sendOverlayMessage(Component.translatable(
                        this.accelerator.isLinkAll() ? "gui.fentetia.link.all" : "gui.fentetia.link.single"));
            } else {
                // For a non-owner, the link setting stays unchanged and only a notice is shown.
                player.sendOverlayMessage(Component.translatable("gui.fentetia.link.locked"));
            }
            // Re-syncing at once puts the new state into the slots before the next broadcast.
            this.syncData();
        }
        return true;
    }
}
