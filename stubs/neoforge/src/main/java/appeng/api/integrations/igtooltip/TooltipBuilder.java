// Stand-in for AE2: collects a tooltip's lines.
package appeng.api.integrations.igtooltip;

import net.minecraft.network.chat.Component;

public interface TooltipBuilder { void addLine(Component line); }
