// Stand-in game: an AE grid with stored power that pays its nodes' idle draw and ticks their tickables.
package standin;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.ticking.IGridTickable;
import appeng.blockentity.grid.AENetworkedPoweredBlockEntity;
import appeng.me.ManagedGridNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class Grid implements IGrid, IEnergyService {
    public double stored;
    private boolean powered;
    /** Each node, with the ticks since its tickable was last called. */
    private final Map<ManagedGridNode, int[]> nodes = new LinkedHashMap<>();

    public Grid(double stored) { this.stored = stored; powered = stored > 0; }
    public void add(BlockEntity blockEntity) { ManagedGridNode node = ((AENetworkedPoweredBlockEntity) blockEntity).getMainNode(); node.grid = this; nodes.put(node, new int[1]); }
    public void remove(ManagedGridNode node) { nodes.remove(node); node.grid = null; }
    public boolean isPowered() { return powered; }

    /** One tick: the idle draw is paid, or the grid goes unpowered; then each tickable whose rate has come is called. */
    public void tick() {
        double idle = nodes.keySet().stream().mapToDouble(node -> node.idlePowerUsage).sum();
        boolean paid = stored >= idle;
        if (paid) stored -= idle;
        if (paid != powered) {
            powered = paid;
            for (ManagedGridNode node : new ArrayList<>(nodes.keySet())) node.owner.onMainNodeStateChanged(IGridNodeListener.State.POWER);
        }
        for (Map.Entry<ManagedGridNode, int[]> entry : new ArrayList<>(nodes.entrySet())) {
            IGridTickable tickable = entry.getKey().getService(IGridTickable.class);
            if (tickable == null || ++entry.getValue()[0] < tickable.getTickingRequest(entry.getKey()).minTickRate()) continue;
            int since = entry.getValue()[0];
            entry.getValue()[0] = 0;
            tickable.tickingRequest(entry.getKey(), since);
        }
    }

    @Override public IEnergyService getEnergyService() { return this; }
    @Override public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
        double taken = Math.min(amount, stored);
        if (mode == Actionable.MODULATE) stored -= taken;
        return taken;
    }
}
