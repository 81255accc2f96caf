// Stand-in for AE2: what the client knows when it builds a tooltip.
package appeng.api.integrations.igtooltip;

import net.minecraft.nbt.CompoundTag;

public record TooltipContext(CompoundTag serverData) {}
