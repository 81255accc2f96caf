// Stand-in for Minecraft 1.20.1: a level holding block states and block entities by position, air elsewhere.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import standin.Vanilla;

public class Level {
    private final boolean clientSide;
    private final RandomSource random = new RandomSource();
    public final Map<BlockPos, BlockState> states = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Positions that a redstone signal reaches. */
    public final Set<BlockPos> signals = new HashSet<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean m_5776_() { return clientSide; }
    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Vanilla.AIR.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public boolean m_276867_(BlockPos pos) { return signals.contains(pos); }
    public RandomSource m_213780_() { return random; }
    /** Sets the state; the block entity there, if any, takes it. */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        states.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null) blockEntity.setBlockState(state);
        return true;
    }
}
