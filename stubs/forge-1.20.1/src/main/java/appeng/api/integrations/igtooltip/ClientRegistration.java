// Stand-in for AE2 15: where a tooltip provider adds body lines for a block entity and block class.
package appeng.api.integrations.igtooltip;

import appeng.api.integrations.igtooltip.providers.BodyProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface ClientRegistration {
    <T extends BlockEntity> void addBlockEntityBody(Class<T> blockEntityClass, Class<? extends Block> blockClass, ResourceLocation id, BodyProvider<? super T> provider);
}
