// Stand-in for Minecraft 1.20.1: budding amethyst; each random tick grows the first face, in direction order, that is open or holds a bud smaller than large.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The game grows one tick in five, on a random side, up to clusters; here each tick grows the
 * first fitting side.
 */
public class BuddingAmethystBlock extends Block {
    public BuddingAmethystBlock(BlockBehaviour.Properties properties) { super(properties); }
    @Override public boolean isRandomlyTicking(BlockState state) { return true; }
    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        List<Block> buds = List.of(Blocks.f_152495_, Blocks.f_152494_, Blocks.f_152493_);
        for (Direction side : Direction.values()) {
            BlockState face = level.m_8055_(pos.m_121945_(side));
            int stage = buds.indexOf(face.m_60734_());
            Block next = face.m_60795_() || face.m_60819_().m_205070_(FluidTags.f_13131_) ? buds.get(0) : stage >= 0 && stage < 2 ? buds.get(stage + 1) : null;
            if (next != null) { level.m_46597_(pos.m_121945_(side), next.m_49966_()); return; }
        }
    }
}
