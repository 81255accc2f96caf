// Stand-in game: AE's in-world tooltip host; it loads providers through ServiceLoader and builds a block entity's body lines.
package standin;

import appeng.api.integrations.igtooltip.ClientRegistration;
import appeng.api.integrations.igtooltip.CommonRegistration;
import appeng.api.integrations.igtooltip.TooltipContext;
import appeng.api.integrations.igtooltip.TooltipProvider;
import appeng.api.integrations.igtooltip.providers.BodyProvider;
import appeng.api.integrations.igtooltip.providers.ServerDataProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class TooltipHost implements CommonRegistration, ClientRegistration {
    private record Data(Class<?> blockEntityClass, ServerDataProvider<Object> provider) {}
    private record Body(Class<?> blockEntityClass, Class<?> blockClass, BodyProvider<Object> provider) {}
    private final List<Data> data = new ArrayList<>();
    private final List<Body> bodies = new ArrayList<>();

    public TooltipHost() {
        for (TooltipProvider provider : ServiceLoader.load(TooltipProvider.class)) { provider.registerCommon(this); provider.registerClient(this); }
    }

    @SuppressWarnings("unchecked")
    @Override public <T extends BlockEntity> void addBlockEntityData(Class<T> blockEntityClass, ServerDataProvider<? super T> provider) { data.add(new Data(blockEntityClass, (ServerDataProvider<Object>) provider)); }
    @SuppressWarnings("unchecked")
    @Override public <T extends BlockEntity> void addBlockEntityBody(Class<T> blockEntityClass, Class<? extends Block> blockClass, ResourceLocation id, BodyProvider<? super T> provider) { bodies.add(new Body(blockEntityClass, blockClass, (BodyProvider<Object>) provider)); }

    /** The server writes its data for the viewer, then the client builds the body lines from it. */
    public List<String> body(Player viewer, BlockEntity blockEntity) {
        // Server data and body lines come from one call on one side and share one tag; in the game
        // the server writes that data and sends it to the client, which builds the lines later.
        CompoundTag serverData = new CompoundTag();
        for (Data entry : data) if (entry.blockEntityClass().isInstance(blockEntity)) entry.provider().provideServerData(viewer, blockEntity, serverData);
        List<String> lines = new ArrayList<>();
        TooltipContext context = new TooltipContext(serverData);
        for (Body entry : bodies) {
            if (entry.blockEntityClass().isInstance(blockEntity) && entry.blockClass().isInstance(blockEntity.m_58900_().m_60734_())) entry.provider().buildTooltip(blockEntity, context, line -> lines.add(line.getString()));
        }
        return lines;
    }
}
