// Stand-in for AE2 15: which way a block faces.
package appeng.api.orientation;

import net.minecraft.core.Direction;

public record BlockOrientation(Direction front) {}
