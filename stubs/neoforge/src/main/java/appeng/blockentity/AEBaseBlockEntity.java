// Stand-in for AE2: the base block entity, with a custom name, an orientation from the block state, and state updates.
package appeng.blockentity;

import appeng.api.orientation.BlockOrientation;
import appeng.api.orientation.OrientationStrategies;
import appeng.block.AEBaseEntityBlock;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AEBaseBlockEntity extends BlockEntity {
    private static final Map<BlockEntityType<?>, Item> ITEMS = new HashMap<>();
    private Component customName;

    public AEBaseBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public static void registerBlockEntityItem(BlockEntityType<?> type, Item item) { ITEMS.put(type, item); }
    public Item getItemFromBlockEntity() { return ITEMS.get(getType()); }

    public Component getCustomName() { return customName; }
    public void setName(String name) { customName = Component.literal(name); }
    public boolean isClientSide() { return getLevel() != null && getLevel().isClientSide(); }
    /** The state's facing; north when the block has none. */
    public BlockOrientation getOrientation() { return new BlockOrientation((Direction) getBlockState().values().getOrDefault(OrientationStrategies.FACING, Direction.NORTH)); }
    protected void onOrientationChanged(BlockOrientation orientation) {}
    /** A state that faces elsewhere changes the orientation. */
    @Override public void setBlockState(BlockState state) {
        BlockOrientation before = getOrientation();
        super.setBlockState(state);
        if (!getOrientation().equals(before)) onOrientationChanged(getOrientation());
    }

    /** On the server, applies the block's updateBlockStateFromBlockEntity to the level. */
    public void markForUpdate() {
        if (getLevel() == null || isClientSide() || !(getBlockState().getBlock() instanceof AEBaseEntityBlock<?> block)) return;
        BlockState state = block.stateFor(this);
        // An unchanged state sends nothing here; AE2 then still sends a block update to clients.
        if (!state.equals(getBlockState())) getLevel().setBlockAndUpdate(getBlockPos(), state);
    }

    @Override protected void saveAdditional(ValueOutput output) { if (customName != null) output.putString("customName", customName.getString()); }
    @Override protected void loadAdditional(ValueInput input) { loadTag(input); }
    public void loadTag(ValueInput input) { customName = input.getString("customName").map(Component::literal).orElse(null); }
    protected void writeToStream(RegistryFriendlyByteBuf data) {}
    protected boolean readFromStream(RegistryFriendlyByteBuf data) { return false; }
}
