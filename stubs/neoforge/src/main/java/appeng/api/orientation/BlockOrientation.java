// Stand-in for AE2: which way a block faces, and its sides relative to that.
package appeng.api.orientation;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.core.Direction;

public record BlockOrientation(Direction front) {
    /** FRONT is the facing, BACK its opposite (directions pair up: down/up, north/south, west/east). */
    public Set<Direction> getSides(Set<RelativeSide> sides) {
        Set<Direction> out = EnumSet.noneOf(Direction.class);
        for (RelativeSide side : sides) out.add(side == RelativeSide.FRONT ? front : Direction.values()[front.ordinal() ^ 1]);
        return out;
    }
}
