// Stand-in for Minecraft: block settings, and the block hooks that only a block state calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return 0; }

    /** The block's id; nothing here breaks blocks, so tool needs are not kept. */
    public static class Properties {
        public final String id;
        public Properties(String id) { this.id = id; }
        public Properties requiresCorrectToolForDrops() { return this; }
    }
}
