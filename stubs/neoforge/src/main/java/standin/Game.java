// Stand-in game: loads the mod as NeoForge does, and holds a server with one level that players place blocks in.
package standin;

import appeng.api.orientation.OrientationStrategies;
import appeng.block.AEBaseEntityBlock;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class Game {
    public static final Map<String, String> LANG = new HashMap<>();
    private static IEventBus modBus;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);

    /** Loads the mod the first time, then gives a new world. */
    public static synchronized Game start(Class<?> modClass) {
        if (modBus == null) load(modClass);
        return new Game();
    }

    /** Constructs the mod with its bus, posts the registry events in the game's order, then the other load events, and reads the lang file. */
    private static void load(Class<?> modClass) {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        String modid = modClass.getAnnotation(Mod.class).value();
        modBus = BusBuilder.builder().build();
        try {
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
            for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB)) modBus.post(new RegisterEvent(key));
            modBus.post(new RegisterCapabilitiesEvent());
            modBus.post(new FMLCommonSetupEvent()).runWork();
            modBus.post(new RegisterMenuScreensEvent(Client.SCREENS));
            try (var reader = new InputStreamReader(modClass.getResourceAsStream("/assets/" + modid + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
                LANG.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load " + modClass.getName(), e);
        }
    }

    /** A player who joins the server, standing at the origin. */
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        server.getPlayerList().online.put(player.getUUID(), player);
        return player;
    }

    public void set(BlockPos pos, BlockState state) { level.setBlockAndUpdate(pos, state); }

    /** Places the item's block facing that way: its state, its block entity (type bound in setup), onLoad, setPlacedBy. */
    public BlockEntity place(BlockPos pos, Item item, LivingEntity placer, Direction facing) {
        var block = ((BlockItem) item).getBlock();
        var state = block.defaultBlockState();
        if (state.values().containsKey(OrientationStrategies.FACING)) state = state.setValue(OrientationStrategies.FACING, facing);
        level.setBlockAndUpdate(pos, state);
        if (block instanceof AEBaseEntityBlock<?> entityBlock) {
            var blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(level);
            level.blockEntities.put(pos, blockEntity);
            blockEntity.onLoad();
        }
        block.setPlacedBy(level, pos, state, placer, new ItemStack(item));
        return level.getBlockEntity(pos);
    }

    public void remove(BlockPos pos) {
        var blockEntity = level.blockEntities.remove(pos);
        if (blockEntity != null) blockEntity.setRemoved();
        level.states.remove(pos);
    }

    /** A right-click with an empty hand, in the player's level. */
    public InteractionResult use(Player player, BlockPos pos) {
        var in = player.level();
        return in.getBlockState(pos).useWithoutItem(in, player, pos);
    }

    /** Game ticks: the grid ticks, then each player's open menu sends what changed. */
    public void tick(Grid grid, int ticks) {
        for (int i = 0; i < ticks; i++) {
            grid.tick();
            for (ServerPlayer player : server.getPlayerList().online.values()) if (player.containerMenu != null) player.containerMenu.broadcastChanges();
        }
    }
}
