// Stand-in for Minecraft: the amethyst buds, small, medium and large.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    /**
     * These are plain blocks here, while Minecraft makes the buds amethyst cluster blocks.
     */
    public static final Block SMALL_AMETHYST_BUD = new Block(new Properties("minecraft:small_amethyst_bud"));
    public static final Block MEDIUM_AMETHYST_BUD = new Block(new Properties("minecraft:medium_amethyst_bud"));
    public static final Block LARGE_AMETHYST_BUD = new Block(new Properties("minecraft:large_amethyst_bud"));
    private Blocks() {}
}
