// Stand-in for AE2: a block with a block entity, bound to its type in setup, with an orientation strategy.
package appeng.block;

import appeng.api.orientation.IOrientationStrategy;
import appeng.blockentity.AEBaseBlockEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class AEBaseEntityBlock<T extends AEBaseBlockEntity> extends Block {
    private BlockEntityType<T> blockEntityType;

    protected AEBaseEntityBlock(BlockBehaviour.Properties properties) { super(properties); }
    protected static BlockBehaviour.Properties metalProps(BlockBehaviour.Properties properties) { return properties; }
    /** By default a block is not turned: no property. */
    public IOrientationStrategy getOrientationStrategy() { return List::of; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(getOrientationStrategy().properties().toArray(Property<?>[]::new)); }
    /** Tickers are not used: AE ticks its devices through the grid. */
    public void setBlockEntity(Class<T> blockEntityClass, BlockEntityType<T> type, Object clientTicker, Object serverTicker) { blockEntityType = type; }
    public T newBlockEntity(BlockPos pos, BlockState state) { return blockEntityType.create(pos, state); }
    protected BlockState updateBlockStateFromBlockEntity(BlockState state, T blockEntity) { return state; }
    @SuppressWarnings("unchecked")
    public BlockState stateFor(AEBaseBlockEntity blockEntity) { return updateBlockStateFromBlockEntity(blockEntity.getBlockState(), (T) blockEntity); }
}
