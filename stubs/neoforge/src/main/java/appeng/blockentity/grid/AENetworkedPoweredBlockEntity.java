// Stand-in for AE2: a networked block entity with a main grid node, an internal AE buffer and an energy handler.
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
import net.neoforged.neoforge.transfer.energy.EnergyHandler;

public abstract class AENetworkedPoweredBlockEntity extends AEBaseBlockEntity implements IInWorldGridNodeHost {
    private final ManagedGridNode mainNode = new ManagedGridNode(this);
    private double maxPower, storedPower;
    private Set<Direction> powerSides = EnumSet.allOf(Direction.class);

    public AENetworkedPoweredBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public ManagedGridNode getMainNode() { return mainNode; }
    protected void setInternalMaxPower(double max) { maxPower = max; }
    protected void setPowerSides(Set<Direction> sides) { powerSides = sides; }
    public Set<Direction> getPowerSides() { return powerSides; }

    /** Stores what fits and returns the rest. */
    public double injectAEPower(double amount, Actionable mode) {
        double stored = Math.max(0, Math.min(amount, maxPower - storedPower));
        if (mode == Actionable.MODULATE) storedPower += stored;
        return amount - stored;
    }
    public double extractAEPower(double amount, Actionable mode) {
        double taken = Math.max(0, Math.min(amount, storedPower));
        if (mode == Actionable.MODULATE) storedPower -= taken;
        return taken;
    }
    public double getAECurrentPower() { return storedPower; }
    public double getAEMaxPower() { return maxPower; }
    /** Stores offered FE as AE (2 FE = 1 AE) as far as there is room; returns the FE taken. */
    public EnergyHandler getEnergyStorage(Direction side) {
        return amount -> {
            int taken = (int) Math.max(0, Math.min(amount, Math.floor((maxPower - storedPower) * 2)));
            injectAEPower(taken / 2.0, Actionable.MODULATE);
            return taken;
        };
    }

    public void onMainNodeStateChanged(IGridNodeListener.State reason) {}
    public Set<Direction> getGridConnectableSides(BlockOrientation orientation) { return EnumSet.allOf(Direction.class); }
    protected void onGridConnectableSidesChanged() { mainNode.exposedSides = getGridConnectableSides(getOrientation()); }
    public abstract InternalInventory getInternalInventory();
    /** In its level, the node is exposed on the grid-connectable sides. */
    public void onReady() { onGridConnectableSidesChanged(); }
    /**
     * onReady runs at once on load here, while AE2 queues it for a later server tick.
     */
    @Override public void onLoad() { super.onLoad(); onReady(); }
    @Override public void setRemoved() { if (mainNode.grid != null) mainNode.grid.remove(mainNode); super.setRemoved(); }
}
