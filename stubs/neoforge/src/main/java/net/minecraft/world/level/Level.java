// Stand-in for Minecraft with NeoForge: a level holding block states and block entities by position, air elsewhere.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import standin.Vanilla;

public class Level {
    private final boolean clientSide;
    private final RandomSource random = new RandomSource();
    public final Map<BlockPos, BlockState> states = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Positions that a redstone signal reaches. */
    public final Set<BlockPos> signals = new HashSet<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Vanilla.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean hasNeighborSignal(BlockPos pos) { return signals.contains(pos); }
    public RandomSource getRandom() { return random; }
    /** Sets the state; the block entity there, if any, takes it. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        states.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        // The block entity stays even when the new block is a different one; the game removes it
        // then.
        if (blockEntity != null) blockEntity.setBlockState(state);
        return true;
    }
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity blockEntity = blockEntities.get(pos);
        // Only block entities are asked; NeoForge also finds capabilities registered for blocks
        // that have none.
        return blockEntity == null ? null : capability.find(blockEntity, context);
    }
}
