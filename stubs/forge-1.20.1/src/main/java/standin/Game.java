// Stand-in game: loads the mod as FML does, and holds a server with one level that players place blocks in.
package standin;

import appeng.block.AEBaseEntityBlock;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public final class Game {
    /** The loaded lang file, key to text. */
    public static final Map<String, String> LANG = new HashMap<>();
    private static net.neoforged.bus.api.IEventBus modBus;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);

    /** Loads the mod the first time, then gives a new world. */
    public static synchronized Game start(Class<?> modClass) {
        if (modBus == null) load(modClass);
        return new Game();
    }

    /**
     * Constructs the mod with its context, registers its client subscribers on the mod bus, posts the registry
     * events in the game's order, runs common and client setup with their queued work, and reads the lang file
     * when the mod holds its pack.mcmeta.
     */
    private static void load(Class<?> modClass) {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        String modid = modClass.getAnnotation(Mod.class).value();
        modBus = net.neoforged.bus.api.BusBuilder.builder().build();
        IEventBus bus = () -> modBus;
        try {
            modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(bus));
            for (Class<?> nested : modClass.getDeclaredClasses()) {
                Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modid) && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD && List.of(subscriber.value()).contains(Dist.CLIENT)) bus.register(nested);
            }
            for (ResourceKey<?> key : List.of(ForgeRegistries.BLOCKS.key(), ForgeRegistries.ITEMS.key(), ForgeRegistries.BLOCK_ENTITY_TYPES.key(), ForgeRegistries.MENU_TYPES.key(), Registries.f_279569_)) modBus.post(new RegisterEvent(key));
            modBus.post(new FMLCommonSetupEvent()).runWork();
            modBus.post(new FMLClientSetupEvent()).runWork();
            // Forge loads a mod's resources as a pack only when its jar holds pack.mcmeta.
            if (modClass.getResource("/pack.mcmeta") != null) try (Reader reader = new InputStreamReader(modClass.getResourceAsStream("/assets/" + modid + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
                LANG.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load " + modClass.getName(), e);
        }
    }

    /** A player who joins the server, standing at the origin. */
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        server.m_6846_().online.put(player.m_20148_(), player);
        return player;
    }

    public void set(BlockPos pos, BlockState state) { level.m_46597_(pos, state); }

    /** Places the item's block as the game does: its state, its block entity through the type bound in setup, onLoad, then setPlacedBy. */
    public BlockEntity place(BlockPos pos, Item item, LivingEntity placer) {
        Block block = ((BlockItem) item).getBlock();
        BlockState state = block.m_49966_();
        level.m_46597_(pos, state);
        if (block instanceof AEBaseEntityBlock<?> entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(level);
            level.blockEntities.put(pos, blockEntity);
            blockEntity.onLoad();
        }
        block.m_6402_(level, pos, state, placer, new ItemStack(item));
        return level.m_7702_(pos);
    }

    public void remove(BlockPos pos) {
        BlockEntity blockEntity = level.blockEntities.remove(pos);
        if (blockEntity != null) blockEntity.m_7651_();
        level.states.remove(pos);
    }

    /** A right-click on the block, in the player's level. */
    public InteractionResult use(Player player, BlockPos pos) {
        Level in = player.m_9236_();
        BlockState state = in.m_8055_(pos);
        return state.m_60734_().m_6227_(state, in, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult());
    }

    /** Game ticks: the grid ticks, then each player's open menu sends what changed. */
    public void tick(Grid grid, int ticks) {
        for (int i = 0; i < ticks; i++) {
            grid.tick();
            for (ServerPlayer player : server.m_6846_().online.values()) if (player.containerMenu != null) player.containerMenu.m_38946_();
        }
    }
}
