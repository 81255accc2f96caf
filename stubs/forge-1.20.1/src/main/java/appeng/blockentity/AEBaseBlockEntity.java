// Stand-in for AE2 15: the base block entity, with a custom name, an orientation and state updates.
package appeng.blockentity;

import appeng.api.orientation.BlockOrientation;
import appeng.block.AEBaseEntityBlock;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AEBaseBlockEntity extends BlockEntity {
    private static final Map<BlockEntityType<?>, Item> ITEMS = new HashMap<>();
    private Component customName;

    public AEBaseBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public static void registerBlockEntityItem(BlockEntityType<?> type, Item item) { ITEMS.put(type, item); }
    public Item getItemFromBlockEntity() { return ITEMS.get(getType()); }

    public Component m_7770_() { return customName; }
    public void setName(String name) { customName = Component.m_237113_(name); }
    public boolean isClientSide() { return m_58904_() != null && m_58904_().m_5776_(); }
    /** Blocks here are never turned, so every block faces north. */
    public BlockOrientation getOrientation() { return new BlockOrientation(Direction.NORTH); }
    protected void onOrientationChanged(BlockOrientation orientation) {}

    /** On the server, applies the block's updateBlockStateFromBlockEntity to the level. */
    public void markForUpdate() {
        if (m_58904_() == null || isClientSide() || !(m_58900_().m_60734_() instanceof AEBaseEntityBlock<?> block)) return;
        BlockState state = block.stateFor(this);
        // When the computed state equals the current one, this stub does nothing, whereas AE2
        // still sends a block update to clients.
        if (!state.equals(m_58900_())) m_58904_().m_46597_(m_58899_(), state);
    }

    @Override protected void m_183515_(CompoundTag data) { if (customName != null) data.m_128359_("customName", customName.getString()); }
    @Override public void load(CompoundTag data) { loadTag(data); }
    public void loadTag(CompoundTag data) { customName = data.m_128425_("customName", 8) ? Component.m_237113_(data.m_128461_("customName")) : null; }
    /** The base sends nothing of its own to the client. */
    protected void writeToStream(FriendlyByteBuf data) {}
    protected boolean readFromStream(FriendlyByteBuf data) { return false; }
}
