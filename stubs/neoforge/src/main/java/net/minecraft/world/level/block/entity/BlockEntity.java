// Stand-in for Minecraft with NeoForge: a block entity with NeoForge's load hook, saved through value views.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private BlockState blockState;
    private Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; worldPosition = pos; blockState = state; }
    public BlockEntityType<?> getType() { return type; }
    public Level getLevel() { return level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setLevel(Level level) { this.level = level; }
    public void setBlockState(BlockState state) { blockState = state; }
    /** The stand-in saves only when asked. */
    public void setChanged() {}
    /**
     * This body is empty here, while in Minecraft it marks the entity removed so that isRemoved
     * then returns true.
     */
    public void setRemoved() {}
    public void onLoad() {}
    protected void saveAdditional(ValueOutput output) {}
    protected void loadAdditional(ValueInput input) {}
    public final CompoundTag saveWithoutMetadata() { CompoundTag tag = new CompoundTag(); saveAdditional(new ValueOutput(tag)); return tag; }
    public final void load(CompoundTag tag) { loadAdditional(new ValueInput(tag)); }
}
