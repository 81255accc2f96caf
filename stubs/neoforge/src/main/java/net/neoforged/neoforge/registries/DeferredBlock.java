// Stand-in for NeoForge: a block registry entry.
package net.neoforged.neoforge.registries;

import net.minecraft.world.level.block.Block;

public final class DeferredBlock<B extends Block> extends DeferredHolder<Block, B> {
    DeferredBlock(String id) { super(id); }
}
