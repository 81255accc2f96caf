// Stand-in for Minecraft 1.20.1: the amethyst buds, small, medium and large.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block f_152495_ = new Block(new BlockBehaviour.Properties());
    public static final Block f_152494_ = new Block(new BlockBehaviour.Properties());
    public static final Block f_152493_ = new Block(new BlockBehaviour.Properties());
    private Blocks() {}
}
