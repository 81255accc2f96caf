// Stand-in for AE2 15: AE's Forge capabilities.
package appeng.capabilities;

import appeng.api.networking.IInWorldGridNodeHost;
import net.minecraftforge.common.capabilities.Capability;

public final class Capabilities {
    /**
     * Built directly here; Forge obtains capabilities from CapabilityManager.
     */
    public static final Capability<IInWorldGridNodeHost> IN_WORLD_GRID_NODE_HOST = new Capability<>("in_world_grid_node_host");
    private Capabilities() {}
}
