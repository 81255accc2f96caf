// Stand-in for AE2: where a tooltip provider adds body lines for a block entity and block class.
package appeng.api.integrations.igtooltip;

import appeng.api.integrations.igtooltip.providers.BodyProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface ClientRegistration {
    <T extends BlockEntity> void addBlockEntityBody(Class<T> blockEntityClass, Class<? extends Block> blockClass, Identifier id, BodyProvider<? super T> provider, int priority);
}
