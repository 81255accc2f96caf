// Stand-in for Minecraft 1.20.1: a menu with data slots; on the server it sends changed slots to the client's copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final MenuType<?> menuType;
    public final int f_38840_;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> sent = new ArrayList<>();
    /** The client's copy of this server menu, if a client has it open. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; f_38840_ = containerId; }
    protected DataSlot m_38895_(DataSlot slot) { dataSlots.add(slot); sent.add(null); return slot; }

    /** Sends each data slot that changed since the last call; like the game's packet, the value travels as 16 bits. */
    public void m_38946_() {
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).m_6501_();
            if (Objects.equals(sent.get(i), value)) continue;
            sent.set(i, value);
            if (remote != null) remote.setData(i, (short) value);
        }
    }

    public void setData(int index, int value) { dataSlots.get(index).m_6422_(value); }
    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);
    public boolean m_6366_(Player player, int id) { return false; }
    public void m_6199_(Container container) {}
}
