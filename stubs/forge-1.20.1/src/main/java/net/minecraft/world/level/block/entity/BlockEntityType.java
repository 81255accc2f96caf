// Stand-in for Minecraft 1.20.1: a block entity type, which makes its block entities.
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;
    public final List<Block> validBlocks;

    private BlockEntityType(BlockEntitySupplier<? extends T> factory, List<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }
    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final List<Block> validBlocks;
        private Builder(BlockEntitySupplier<? extends T> factory, List<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }
        /**
         * The valid blocks stay a list that may repeat, while the game keeps them as a set.
         */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... validBlocks) { return new Builder<>(factory, List.of(validBlocks)); }
        /** The data fixer type is not used here. */
        public BlockEntityType<T> m_58966_(Object dataType) { return new BlockEntityType<>(factory, validBlocks); }
    }
}
