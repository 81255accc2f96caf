// Stand-in for AE2: where a tooltip provider adds server data for a block entity class.
package appeng.api.integrations.igtooltip;

import appeng.api.integrations.igtooltip.providers.ServerDataProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface CommonRegistration {
    <T extends BlockEntity> void addBlockEntityData(Identifier id, Class<T> blockEntityClass, ServerDataProvider<? super T> provider);
}
