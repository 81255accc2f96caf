// Stand-in for AE2: a block entity that hosts grid nodes in the world; cables ask it how to attach.
package appeng.api.networking;

import appeng.api.util.AECableType;
import net.minecraft.core.Direction;

public interface IInWorldGridNodeHost { AECableType getCableConnectionType(Direction side); }
