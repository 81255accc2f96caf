// Stand-in for Minecraft 1.20.1 with Forge: a block entity, with Forge's load hook and capabilities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private BlockState blockState;
    private Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; worldPosition = pos; blockState = state; }
    public BlockEntityType<?> getType() { return type; }
    public Level m_58904_() { return level; }
    public BlockPos m_58899_() { return worldPosition; }
    public BlockState m_58900_() { return blockState; }
    public void setLevel(Level level) { this.level = level; }
    public void setBlockState(BlockState state) { blockState = state; }
    /** Marks the chunk for saving; the stand-in saves only when asked. */
    public void m_6596_() {}
    /**
     * This only drops the capabilities, while the game also marks the block entity as removed.
     */
    public void m_7651_() { invalidateCaps(); }
    public void onLoad() {}
    /**
     * This is always empty, while Forge would also offer capabilities attached from outside.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public void invalidateCaps() {}
    public void reviveCaps() {}
    protected void m_183515_(CompoundTag data) {}
    public void load(CompoundTag data) {}
    public final CompoundTag saveWithoutMetadata() { CompoundTag data = new CompoundTag(); m_183515_(data); return data; }
}
