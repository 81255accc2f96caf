// Stand-in for AE2: the orientation strategies.
package appeng.api.orientation;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public final class OrientationStrategies {
    /** The property the facing strategy adds; a new state faces north. */
    public static final Property<Direction> FACING = new Property<>("facing", Direction.NORTH) {};
    private static final IOrientationStrategy FACING_STRATEGY = () -> List.of(FACING);
    private OrientationStrategies() {}
    public static IOrientationStrategy facing() { return FACING_STRATEGY; }
}
