// Stand-in for AE2 15: a networked block entity with a main grid node and an internal AE buffer.
package appeng.blockentity.grid;

import appeng.api.config.Actionable;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.orientation.BlockOrientation;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.me.ManagedGridNode;
import java.util.EnumSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AENetworkPowerBlockEntity extends AEBaseBlockEntity implements IInWorldGridNodeHost {
    private final ManagedGridNode mainNode = new ManagedGridNode(this);
    private double maxPower, storedPower;
    public Set<Direction> powerSides = EnumSet.allOf(Direction.class);

    public AENetworkPowerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public ManagedGridNode getMainNode() { return mainNode; }
    protected void setInternalMaxPower(double max) { maxPower = max; }
    protected void setPowerSides(Set<Direction> sides) { powerSides = sides; }

    /** Stores what fits and returns the rest. */
    public double injectAEPower(double amount, Actionable mode) {
        double stored = Math.max(0, Math.min(amount, maxPower - storedPower));
        if (mode == Actionable.MODULATE) storedPower += stored;
        return amount - stored;
    }
    /** Takes what is there, up to the amount, and returns it. */
    public double extractAEPower(double amount, Actionable mode) {
        double taken = Math.max(0, Math.min(amount, storedPower));
        if (mode == Actionable.MODULATE) storedPower -= taken;
        return taken;
    }
    public double getAECurrentPower() { return storedPower; }
    public double getAEMaxPower() { return maxPower; }

    public void onMainNodeStateChanged(IGridNodeListener.State reason) {}
    public Set<Direction> getGridConnectableSides(BlockOrientation orientation) { return EnumSet.allOf(Direction.class); }
    public abstract InternalInventory getInternalInventory();
    public abstract void onChangeInventory(InternalInventory inv, int slot);

    /** The node is exposed on the grid-connectable sides once the block is in the level. */
    @Override public void onLoad() { mainNode.exposedSides = getGridConnectableSides(getOrientation()); }
    /** A removed block's node leaves its grid. */
    @Override public void m_7651_() { if (mainNode.grid != null) mainNode.grid.remove(mainNode); super.m_7651_(); }
}
