// Stand-in for Minecraft: a menu with data slots; on the server it sends changed slots to the client's copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final MenuType<?> menuType;
    public final int containerId;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> sent = new ArrayList<>();
    /** The client's copy of this server menu, if open. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    protected DataSlot addDataSlot(DataSlot slot) { dataSlots.add(slot); sent.add(null); return slot; }

    /** Sends each data slot that changed; as in the game's packet, a value travels as 16 bits. */
    public void broadcastChanges() {
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            if (Objects.equals(sent.get(i), value)) continue;
            sent.set(i, value);
            if (remote != null) remote.setData(i, (short) value);
        }
    }

    public void setData(int index, int value) { dataSlots.get(index).set(value); }
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
    public boolean clickMenuButton(Player player, int id) { return false; }
    public void slotsChanged(Container container) {}
}
