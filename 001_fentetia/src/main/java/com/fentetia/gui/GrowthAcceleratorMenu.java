/*
 * Server and client view of a growth accelerator's state for its GUI. syncData copies each
 * TieredBE property into its own DataSlot, and the getters decode those slots so the screen can
 * read them. syncData runs at construction, before each super.m_38946_ call and after each handled
 * button click, so the slots hold fresh block entity values at those points. Ints wider than 16
 * bits travel as a low/high pair of slots. Button ids 0 to 4 map to mode changes, the redstone
 * pause toggle and the owner-only link-range toggle.
 */
package com.fentetia.gui;

import com.fentetia.GrowthAcceleratorTiers;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class GrowthAcceleratorMenu extends AbstractContainerMenu {
    /**
     * May be null; syncData, m_6875_ and m_6366_ each guard for that, and slots then keep their
     * starting values.
     */
    private final GrowthAcceleratorTiers.TieredBE accelerator;
    /** 打开界面的玩家，用于判断连接按钮的权限（仅 owner 可用）。 */
    private final Player viewer;

    // 状态同步槽
    private final DataSlot mode = DataSlot.m_39401_();
    private final DataSlot energyPercent = DataSlot.m_39401_();
    private final DataSlot energyLow = DataSlot.m_39401_();  // int 的低 16 位
    private final DataSlot energyHigh = DataSlot.m_39401_(); // int 的高 16 位
    private final DataSlot working = DataSlot.m_39401_();
    private final DataSlot redstonePause = DataSlot.m_39401_();
    private final DataSlot tier = DataSlot.m_39401_();
    private final DataSlot multiplier = DataSlot.m_39401_();
    private final DataSlot power = DataSlot.m_39401_();
    private final DataSlot bufferLow = DataSlot.m_39401_();  // int 的低 16 位
    private final DataSlot bufferHigh = DataSlot.m_39401_(); // int 的高 16 位
    private final DataSlot linkAll = DataSlot.m_39401_();    // 连接范围：1=全部，0=单个
    private final DataSlot linkCount = DataSlot.m_39401_();  // 当前连接数量
    private final DataSlot linkOwned = DataSlot.m_39401_();  // 1=当前玩家是拥有者（才允许切换按钮）

    public GrowthAcceleratorMenu(int id, Inventory inventory, GrowthAcceleratorTiers.TieredBE accelerator) {
        super(GrowthAcceleratorTiers.GROWTH_MENU.get(), id);
        this.accelerator = accelerator;
        this.viewer = inventory.f_35978_;

        m_38895_(mode);
        m_38895_(energyPercent);
        m_38895_(energyLow);
        m_38895_(energyHigh);
        m_38895_(working);
        m_38895_(redstonePause);
        m_38895_(tier);
        m_38895_(multiplier);
        m_38895_(power);
        m_38895_(bufferLow);
        m_38895_(bufferHigh);
        m_38895_(linkAll);
        m_38895_(linkCount);
        m_38895_(linkOwned);

        syncData();
    }

    private void syncData() {
        if (accelerator == null) return;
        mode.m_6422_(accelerator.getMode().id());
        energyPercent.m_6422_(accelerator.getEnergyPercent());
        setWords(energyLow, energyHigh, accelerator.getEnergyStoredAE());
        working.m_6422_(accelerator.isWorking() ? 1 : 0);
        redstonePause.m_6422_(accelerator.isRedstonePause() ? 1 : 0);
        tier.m_6422_(accelerator.getTier());
        multiplier.m_6422_(accelerator.getEffectiveMultiplier());
        power.m_6422_(accelerator.getPowerPerTick());
        setWords(bufferLow, bufferHigh, accelerator.getBuffer());
        linkAll.m_6422_(accelerator.isLinkAll() ? 1 : 0);
        linkCount.m_6422_(accelerator.countLinked());
        // Evaluated against this menu's own viewer, so two players with the same GUI open can see
        // different lock states.
        linkOwned.m_6422_(accelerator.isOwner(viewer) ? 1 : 0);
    }

    /** 把 int 拆成两个 16 位 DataSlot 同步（DataSlot 仅支持 short 类型读写）。 */
    private static void setWords(DataSlot low, DataSlot high, int v) {
        // Example: 70000 (0x11170) splits into low 0x1170 (4464) and high 1; -1 splits into 0xFFFF
        // twice, and getWords rebuilds both exactly.
        low.m_6422_(v & 0xFFFF);
        high.m_6422_((v >>> 16) & 0xFFFF);
    }

    private static int getWords(DataSlot low, DataSlot high) {
        // Masking each half first stops a value read back sign-extended (0xFFFF as -1) from
        // setting every upper bit; e.g. high 1 and low 4464 give (1 << 16) | 4464 = 70000.
        return ((high.m_6501_() & 0xFFFF) << 16) | (low.m_6501_() & 0xFFFF);
    }

    @Override
    public void m_38946_() {
        // Refreshing before super.m_38946_ means that call sees this tick's values, not last
        // tick's.
        syncData();
        super.m_38946_();
    }

    public GrowthMode getMode() { return GrowthMode.fromId(mode.m_6501_()); }
    public int getEnergyPercent() { return energyPercent.m_6501_(); }
    public boolean isWorking() { return working.m_6501_() == 1; }
    public int getEnergyStored() { return getWords(energyLow, energyHigh); }
    public boolean isRedstonePause() { return redstonePause.m_6501_() == 1; }
    public int getTier() { return tier.m_6501_(); }
    public int getMultiplier() { return multiplier.m_6501_(); }
    /**
     * Only power is masked, so it always reads back in 0 to 65535; the other single-slot getters
     * return the slot value unmasked.
     */
    public int getPower() { return power.m_6501_() & 0xFFFF; }
    public int getBuffer() { return getWords(bufferLow, bufferHigh); }
    public boolean isLinkAll() { return linkAll.m_6501_() == 1; }
    public int getLinkCount() { return linkCount.m_6501_(); }
    public boolean isLinkOwned() { return linkOwned.m_6501_() == 1; }

    @Override
    public boolean m_6875_(Player player) {
        // A missing accelerator always passes; otherwise m_20275_ is taken to the block centre
        // (each coordinate plus 0.5) and must stay below 64.
        return accelerator == null || player.m_20275_(accelerator.m_58899_().m_123341_() + 0.5, accelerator.m_58899_().m_123342_() + 0.5, accelerator.m_58899_().m_123343_() + 0.5) < 64;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /** 按钮点击：id 0~2 切模式，id 3 切红石暂停，id 4 切联网范围（仅 owner）。 */
    @Override
    public boolean m_6366_(Player player, int id) {
        // Ids outside 0..4 report unhandled; ids in range return true even where the state branch
        // below does not run.
        if (id < 0 || id > 4) return false;
        if (!player.m_9236_().m_5776_() && accelerator != null) {
            if (id < 3) {
                // Button ids 0, 1 and 2 double as GrowthMode ids, so the screen's button order
                // must match fromId.
                accelerator.setMode(GrowthMode.fromId(id));
            } else if (id == 3) {
                accelerator.toggleRedstonePause();
            } else if (accelerator.isOwner(player)) {
                // 只有拥有者能改联网范围；非拥有者收到包也只弹锁定提示，不改状态
                accelerator.setLinkAll(!accelerator.isLinkAll());
                player.m_5661_(Component.m_237115_(accelerator.isLinkAll()
                        ? "gui.fentetia.link.all" : "gui.fentetia.link.single"), true);
            } else {
                player.m_5661_(Component.m_237115_("gui.fentetia.link.locked"), true);
            }
            // Pushes the change into the slots straight away instead of waiting for the next
            // m_38946_ pass.
            syncData();
        }
        return true;
    }

    @Override
    public void m_6199_(Container container) {}
}
