// Stand-in for AE2 15: a block with a block entity, bound to its type in setup.
package appeng.block;

import appeng.blockentity.AEBaseBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AEBaseEntityBlock<T extends AEBaseBlockEntity> extends Block {
    private BlockEntityType<T> blockEntityType;

    protected AEBaseEntityBlock(BlockBehaviour.Properties properties) { super(properties); }
    protected static BlockBehaviour.Properties metalProps() { return new BlockBehaviour.Properties(); }
    /** Tickers are not used: AE ticks its devices through the grid. */
    public void setBlockEntity(Class<T> blockEntityClass, BlockEntityType<T> type, Object clientTicker, Object serverTicker) { blockEntityType = type; }
    public T newBlockEntity(BlockPos pos, BlockState state) { return blockEntityType.create(pos, state); }
    protected BlockState updateBlockStateFromBlockEntity(BlockState state, T blockEntity) { return state; }
    @SuppressWarnings("unchecked")
    public BlockState stateFor(AEBaseBlockEntity blockEntity) { return updateBlockStateFromBlockEntity(blockEntity.m_58900_(), (T) blockEntity); }
}
