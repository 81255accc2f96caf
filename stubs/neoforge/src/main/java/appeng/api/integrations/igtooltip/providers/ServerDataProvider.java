// Stand-in for AE2: writes a block entity's data on the server for its tooltip.
package appeng.api.integrations.igtooltip.providers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public interface ServerDataProvider<T> { void provideServerData(Player player, T object, CompoundTag serverData); }
