// Stand-in for AE2: AE's block capabilities.
package appeng.api;

import appeng.api.networking.IInWorldGridNodeHost;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class AECapabilities {
    /**
     * NeoForge makes capabilities through BlockCapability.create with a name; this stub gives
     * none.
     */
    public static final BlockCapability<IInWorldGridNodeHost, Direction> IN_WORLD_GRID_NODE_HOST = new BlockCapability<>();
    private AECapabilities() {}
}
