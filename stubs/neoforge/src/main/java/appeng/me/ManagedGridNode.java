// Stand-in for AE2: a block entity's main grid node, with its settings and the grid it joined.
package appeng.me;

import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.blockentity.grid.AENetworkedPoweredBlockEntity;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import standin.Grid;

/**
 * Holds settings and services without building a grid node, and its grid is only what Grid.add
 * sets; in AE2, create builds the node and connects it.
 */
public final class ManagedGridNode implements IGridNode {
    public final AENetworkedPoweredBlockEntity owner;
    public final Set<GridFlags> flags = EnumSet.noneOf(GridFlags.class);
    public boolean inWorld;
    public double idlePowerUsage;
    public Block visual;
    /** The sides a cable can connect the node on. */
    public Set<Direction> exposedSides = Set.of();
    public Grid grid;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public ManagedGridNode(AENetworkedPoweredBlockEntity owner) { this.owner = owner; }
    public ManagedGridNode setFlags(GridFlags... set) { flags.clear(); flags.addAll(List.of(set)); return this; }
    public ManagedGridNode setInWorldNode(boolean value) { inWorld = value; return this; }
    public ManagedGridNode setVisualRepresentation(Block block) { visual = block; return this; }
    public ManagedGridNode setIdlePowerUsage(double value) { idlePowerUsage = value; return this; }
    public <T> ManagedGridNode addService(Class<T> type, T service) { services.put(type, service); return this; }
    public <T> T getService(Class<T> type) { return type.cast(services.get(type)); }
    public IGrid getGrid() { return grid; }
    public boolean isPowered() { return grid != null && grid.isPowered(); }
}
