// Stand-in for AE2: how a block can be turned: the state properties it adds to the block.
package appeng.api.orientation;

import java.util.List;
import net.minecraft.world.level.block.state.properties.Property;

public interface IOrientationStrategy { List<Property<?>> properties(); }
