// Stand-in for Minecraft: budding amethyst; a random tick grows the first face, in direction order, that is open or holds a bud below large.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BuddingAmethystBlock extends Block {
    public BuddingAmethystBlock(BlockBehaviour.Properties properties) { super(properties); }
    @Override public boolean isRandomlyTicking(BlockState state) { return true; }
    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        List<Block> buds = List.of(Blocks.SMALL_AMETHYST_BUD, Blocks.MEDIUM_AMETHYST_BUD, Blocks.LARGE_AMETHYST_BUD);
        // The stub acts on every call and checks faces in direction order, while Minecraft acts on
        // one tick in five, on one face chosen at random.
        for (Direction side : Direction.values()) {
            BlockState face = level.getBlockState(pos.relative(side));
            int stage = buds.indexOf(face.getBlock());
            Block next = face.isAir() || face.getFluidState().is(FluidTags.WATER) ? buds.get(0) : stage >= 0 && stage < 2 ? buds.get(stage + 1) : null;
            if (next != null) { level.setBlockAndUpdate(pos.relative(side), next.defaultBlockState()); return; }
        }
    }
}
