// Stand-in game: AE's in-world tooltip host; it loads providers through ServiceLoader and builds a block entity's body lines.
package standin;

import appeng.api.integrations.igtooltip.ClientRegistration;
import appeng.api.integrations.igtooltip.CommonRegistration;
import appeng.api.integrations.igtooltip.TooltipContext;
import appeng.api.integrations.igtooltip.TooltipProvider;
import appeng.api.integrations.igtooltip.providers.BodyProvider;
import appeng.api.integrations.igtooltip.providers.ServerDataProvider;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ServiceLoader;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Registers each ServiceLoader provider on both sides, then fills one tag from matching data
 * providers and collects matching body lines, lowest priority first.
 */
@SuppressWarnings("unchecked")
public final class TooltipHost implements CommonRegistration, ClientRegistration {
    private record Data(Class<?> type, ServerDataProvider<Object> provider) {}
    private record Body(Class<?> type, Class<?> blockType, BodyProvider<Object> provider, int priority) {}
    private final List<Data> data = new ArrayList<>();
    private final List<Body> bodies = new ArrayList<>();

    public TooltipHost() { for (TooltipProvider provider : ServiceLoader.load(TooltipProvider.class)) { provider.registerCommon(this); provider.registerClient(this); } }
    @Override public <T extends BlockEntity> void addBlockEntityData(Identifier id, Class<T> type, ServerDataProvider<? super T> provider) { data.add(new Data(type, (ServerDataProvider<Object>) provider)); }
    /** Bodies are built in order of priority, lowest first. */
    @Override public <T extends BlockEntity> void addBlockEntityBody(Class<T> type, Class<? extends Block> blockType, Identifier id, BodyProvider<? super T> provider, int priority) {
        bodies.add(new Body(type, blockType, (BodyProvider<Object>) provider, priority));
        bodies.sort(Comparator.comparingInt(Body::priority));
    }

    /** The server writes its data for the viewer, then the client builds the body lines from it. */
    public List<String> body(Player viewer, BlockEntity blockEntity) {
        // Server data is written and read in the same call here, with no trip from server to
        // client.
        CompoundTag serverData = new CompoundTag();
        for (Data d : data) if (d.type().isInstance(blockEntity)) d.provider().provideServerData(viewer, blockEntity, serverData);
        List<String> lines = new ArrayList<>();
        TooltipContext context = new TooltipContext(serverData);
        for (Body b : bodies) {
            if (b.type().isInstance(blockEntity) && b.blockType().isInstance(blockEntity.getBlockState().getBlock())) b.provider().buildTooltip(blockEntity, context, line -> lines.add(line.getString()));
        }
        return lines;
    }
}
