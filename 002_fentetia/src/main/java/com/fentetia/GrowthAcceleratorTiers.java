/*
 * Registers four tiers of AE2 growth accelerator blocks, their items, block entity types, a
 * creative tab and one shared menu through NeoForge deferred registers, and wires capabilities,
 * the block-entity binding and the client screen through mod-bus listeners. Each TieredBE is an AE
 * grid node that receives grid ticks at the rate set in AE's config, tops up its internal power
 * buffer from the grid, and random-ticks the growable blocks on its six sides several times per
 * tick while any of them is still immature. LinkNetwork is a static registry of positions keyed by
 * level, owner and tier. onLoad, setRemoved and setOwner keep it current, and setMode and
 * setLinkAll read it to push their changes to the owner's other machines of the same tier.
 */
package com.fentetia;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.ids.AETags;
import appeng.api.implementations.IPowerChannelState;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.orientation.BlockOrientation;
import appeng.api.orientation.IOrientationStrategy;
import appeng.api.orientation.OrientationStrategies;
import appeng.api.orientation.RelativeSide;
import appeng.api.util.AECableType;
import appeng.block.AEBaseEntityBlock;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.blockentity.grid.AENetworkedPoweredBlockEntity;
import appeng.core.AEConfig;

import com.fentetia.gui.GrowthAcceleratorMenu;
import com.fentetia.gui.GrowthAcceleratorScreen;
import com.fentetia.gui.GrowthMode;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BuddingAmethystBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.KelpBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * AE2 growth accelerators in four tiers: AE grid node, internal power buffer and a
 * random-tick loop over the six neighbouring blocks.
 */
@Mod(GrowthAcceleratorTiers.MOD_ID)
public final class GrowthAcceleratorTiers
{
    public static final String MOD_ID = "fentetia";

    /**
     * Each deferred register only takes effect once the constructor calls register(modBus) on it.
     */
    private static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(MOD_ID);
    private static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MOD_ID);

    /** Menu for the tier GUI (mode + link toggles), shared by all tiers that support modes. */
    public static final DeferredHolder<MenuType<?>, MenuType<GrowthAcceleratorMenu>> GROWTH_MENU =
            MENUS.register("growth_accelerator", () -> new MenuType<>(
                    (id, inv) -> new GrowthAcceleratorMenu(id, inv, null),
                    FeatureFlags.DEFAULT_FLAGS));

    // Blocks, single block entity type each (tier/stats read from the block entity).
    public static final DeferredBlock<TieredBlock> ADVANCED =
            BLOCKS.registerBlock("advanced_growth_accelerator", TieredBlock::new);
    /**
     * All four tiers share the same TieredBlock constructor; a block's stats come only from the
     * block entity type that setup binds to it.
     */
    public static final DeferredBlock<TieredBlock> ELITE =
            BLOCKS.registerBlock("elite_growth_accelerator", TieredBlock::new);
    public static final DeferredBlock<TieredBlock> ULTIMATE =
            BLOCKS.registerBlock("ultimate_growth_accelerator", TieredBlock::new);
    public static final DeferredBlock<TieredBlock> QUANTUM =
            BLOCKS.registerBlock("quantum_growth_accelerator", TieredBlock::new);

    // Items: tier 1 -> 4
    public static final DeferredItem<Item> ADVANCED_ITEM = ITEMS.registerItem("advanced_growth_accelerator",
            props -> new TieredItem(ADVANCED.get(), props.useBlockDescriptionPrefix(), 1, 2, 64));
    /**
     * The tier, multiplier and power given here only feed the tooltip. They are separate copies of
     * the values in the matching block entity supplier (elite: 2, 4, 256) and are kept equal by
     * hand.
     */
    public static final DeferredItem<Item> ELITE_ITEM = ITEMS.registerItem("elite_growth_accelerator",
            props -> new TieredItem(ELITE.get(), props.useBlockDescriptionPrefix(), 2, 4, 256));
    public static final DeferredItem<Item> ULTIMATE_ITEM = ITEMS.registerItem("ultimate_growth_accelerator",
            props -> new TieredItem(ULTIMATE.get(), props.useBlockDescriptionPrefix(), 3, 8, 1024));
    public static final DeferredItem<Item> QUANTUM_ITEM = ITEMS.registerItem("quantum_growth_accelerator",
            props -> new TieredItem(QUANTUM.get(), props.useBlockDescriptionPrefix(), 4, 16, 8192));

    // Block entities
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TieredBE>> ADVANCED_BE =
            BLOCK_ENTITIES.register("advanced_growth_accelerator",
                    () -> new BlockEntityType<>(GrowthAcceleratorTiers::advancedBE, ADVANCED.get()));
    /**
     * Each type is built from a static supplier method, and only its own block is listed as a
     * valid block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TieredBE>> ELITE_BE =
            BLOCK_ENTITIES.register("elite_growth_accelerator",
                    () -> new BlockEntityType<>(GrowthAcceleratorTiers::eliteBE, ELITE.get()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TieredBE>> ULTIMATE_BE =
            BLOCK_ENTITIES.register("ultimate_growth_accelerator",
                    () -> new BlockEntityType<>(GrowthAcceleratorTiers::ultimateBE, ULTIMATE.get()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TieredBE>> QUANTUM_BE =
            BLOCK_ENTITIES.register("quantum_growth_accelerator",
                    () -> new BlockEntityType<>(GrowthAcceleratorTiers::quantumBE, QUANTUM.get()));

    // Creative tab
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.fentetia"))
                    .icon(() -> new ItemStack(QUANTUM_ITEM.get()))
                    .displayItems((params, output) -> {
                        // Items appear in the tab in tier order, lowest first.
                        output.accept(ADVANCED_ITEM.get());
                        output.accept(ELITE_ITEM.get());
                        output.accept(ULTIMATE_ITEM.get());
                        output.accept(QUANTUM_ITEM.get());
                    })
                    .build());

    /**
     * NeoForge passes the mod event bus into this constructor; registers and listeners must be
     * attached here, before the registry events fire.
     */
    public GrowthAcceleratorTiers(IEventBus modBus)
    {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        TABS.register(modBus);
        MENUS.register(modBus);
        // Capability registration, common setup and client screen binding each run later through
        // these listeners.
        modBus.addListener(this::registerCapabilities);
        modBus.addListener(this::setup);
        modBus.addListener(this::registerScreens);
    }

    /**
     * Binds the shared menu type to its screen, so every tier that opens a menu gets the same GUI.
     */
    private void registerScreens(final RegisterMenuScreensEvent event)
    {
        event.register(GROWTH_MENU.get(),
                (menu, inventory, title) -> new GrowthAcceleratorScreen(menu, inventory, title));
    }

    // ---------- per-tier block entity suppliers ----------

    private static TieredBE advancedBE(final BlockPos pos, final BlockState state)
    {
        // Arguments are tier, multiplier, power per tick, buffer and modesSupported. Each buffer
        // is 512 times the power cost: 64 × 512 = 32768 here, and 8192 × 512 = 4194304 for
        // quantum.
        return new TieredBE(ADVANCED_BE.get(), pos, state, 1, 2, 64, 32768, false);
    }

    private static TieredBE eliteBE(final BlockPos pos, final BlockState state)
    {
        return new TieredBE(ELITE_BE.get(), pos, state, 2, 4, 256, 131072, false);
    }

    private static TieredBE ultimateBE(final BlockPos pos, final BlockState state)
    {
        // Only ultimate and quantum pass true for modesSupported, so only those two open a menu
        // when used.
        return new TieredBE(ULTIMATE_BE.get(), pos, state, 3, 8, 1024, 524288, true);
    }

    private static TieredBE quantumBE(final BlockPos pos, final BlockState state)
    {
        return new TieredBE(QUANTUM_BE.get(), pos, state, 4, 16, 8192, 4194304, true);
    }

    // ---------- capabilities & setup ----------

    private void registerCapabilities(final RegisterCapabilitiesEvent event)
    {
        // Every tier gets the same two capabilities: energy storage and the AE in-world grid node
        // host.
        registerEnergyCapability(event, ADVANCED_BE.get());
        registerEnergyCapability(event, ELITE_BE.get());
        registerEnergyCapability(event, ULTIMATE_BE.get());
        registerEnergyCapability(event, QUANTUM_BE.get());
        registerGridHostCapability(event, ADVANCED_BE.get());
        registerGridHostCapability(event, ELITE_BE.get());
        registerGridHostCapability(event, ULTIMATE_BE.get());
        registerGridHostCapability(event, QUANTUM_BE.get());
    }

    // Energy is exposed on the top and bottom faces only.
    private static void registerEnergyCapability(final RegisterCapabilitiesEvent event,
            final BlockEntityType<TieredBE> type)
    {
        // Energy is offered on UP and DOWN, while grid cables attach on the FRONT and BACK
        // relative sides. A query for any other side, including a null side, gets no handler.
        event.registerBlockEntity(Capabilities.Energy.BLOCK, type, (be, side) ->
                side != Direction.UP && side != Direction.DOWN ? null : be.getEnergyStorage(side));
    }

    private static void registerGridHostCapability(final RegisterCapabilitiesEvent event,
            final BlockEntityType<TieredBE> type)
    {
        // The block entity is its own grid node host, whatever the capability context.
        event.registerBlockEntity(AECapabilities.IN_WORLD_GRID_NODE_HOST, type, (be, ctx) -> be);
    }

    private void setup(final FMLCommonSetupEvent event)
    {
        // enqueueWork defers the binding to the main thread after the parallel setup phase. The
        // blocks need their types bound before any block entity is created through them. No block
        // ticker is given, because the work runs through the grid tickable service that TieredBE
        // registers.
        event.enqueueWork(() -> {
            // Bind each tiered block and item to its block entity type.
            ADVANCED.get().setBlockEntity(TieredBE.class, ADVANCED_BE.get(), null, null);
            ELITE.get().setBlockEntity(TieredBE.class, ELITE_BE.get(), null, null);
            ULTIMATE.get().setBlockEntity(TieredBE.class, ULTIMATE_BE.get(), null, null);
            QUANTUM.get().setBlockEntity(TieredBE.class, QUANTUM_BE.get(), null, null);

            // Tells AE2 which item stands for each block entity type.
            AEBaseBlockEntity.registerBlockEntityItem(ADVANCED_BE.get(), ADVANCED_ITEM.get());
            AEBaseBlockEntity.registerBlockEntityItem(ELITE_BE.get(), ELITE_ITEM.get());
            AEBaseBlockEntity.registerBlockEntityItem(ULTIMATE_BE.get(), ULTIMATE_ITEM.get());
            AEBaseBlockEntity.registerBlockEntityItem(QUANTUM_BE.get(), QUANTUM_ITEM.get());
        });
    }

    // =====================================================================
    // Link network — per-level / per-owner / per-tier position registry.
    // =====================================================================

    public static final class LinkNetwork
    {
        // level -> owner -> tier -> positions
        private static final Map<Level, Map<UUID, Map<Integer, Set<BlockPos>>>> DATA = new WeakHashMap<>();

        /**
         * Static-only holder. DATA is a WeakHashMap keyed by Level, so entries for an unloaded
         * level do not pin it in memory. Every method is synchronized on the class.
         */
        private LinkNetwork() {}

        /**
         * Silently ignores a null level, owner or position, so a machine with no owner is never
         * registered. Adding the same position twice leaves one entry because the innermost
         * collection is a set.
         */
        public static synchronized void track(final Level level, final UUID owner,
                                               final int tier, final BlockPos pos)
        {
            if (level == null || owner == null || pos == null)
            {
                return;
            }
            // Builds the nested maps on demand. The position is stored as an immutable copy so
            // that a mutable BlockPos passed by a caller cannot change the key afterwards.
            DATA.computeIfAbsent(level, l -> new HashMap<>())
                    .computeIfAbsent(owner, o -> new HashMap<>())
                    .computeIfAbsent(tier, t -> new HashSet<>())
                    .add(pos.immutable());
        }

        /**
         * Takes a position out and prunes empty maps from the bottom up, so no empty owner or tier
         * entries remain and a level's key disappears once it holds nothing. A missing path at any
         * level returns quietly.
         */
        public static synchronized void untrack(final Level level, final UUID owner,
                                                 final int tier, final BlockPos pos)
        {
            if (level == null || owner == null || pos == null)
            {
                return;
            }
            final Map<UUID, Map<Integer, Set<BlockPos>>> ownerMap = DATA.get(level);
            if (ownerMap == null)
            {
                return;
            }
            final Map<Integer, Set<BlockPos>> tierMap = ownerMap.get(owner);
            if (tierMap == null)
            {
                return;
            }
            final Set<BlockPos> set = tierMap.get(tier);
            if (set == null)
            {
                return;
            }
            // The removal has to come before the emptiness checks; each check depends on the one
            // below it having pruned first.
            set.remove(pos);
            if (set.isEmpty())
            {
                tierMap.remove(tier);
            }
            if (tierMap.isEmpty())
            {
                ownerMap.remove(owner);
            }
            if (ownerMap.isEmpty())
            {
                DATA.remove(level);
            }
        }

        /** Snapshot of tracked positions — safe to iterate after the call. */
        public static synchronized List<BlockPos> snapshot(final Level level,
                                                            final UUID owner, final int tier)
        {
            // Returns a fresh list, so callers may loop over it while calling track or untrack
            // (setOwner does both) without a concurrent-modification failure. An unknown level,
            // owner or tier gives an empty list.
            final Map<UUID, Map<Integer, Set<BlockPos>>> ownerMap = DATA.get(level);
            if (ownerMap == null)
            {
                return new ArrayList<>();
            }
            final Map<Integer, Set<BlockPos>> tierMap = ownerMap.get(owner);
            if (tierMap == null)
            {
                return new ArrayList<>();
            }
            final Set<BlockPos> set = tierMap.get(tier);
            if (set == null)
            {
                return new ArrayList<>();
            }
            return new ArrayList<>(set);
        }

        /**
         * Counts by copying the set through snapshot. Re-entering the lock from inside is allowed
         * because Java monitors are reentrant.
         */
        public static synchronized int count(final Level level, final UUID owner, final int tier)
        {
            return snapshot(level, owner, tier).size();
        }
    }

    // =====================================================================
    // Block
    // =====================================================================

    public static final class TieredBlock extends AEBaseEntityBlock<TieredBE>
    {
        /**
         * Mirrors the block entity's working flag into the block state, which is what clients read
         * in isPowered and isWorking.
         */
        public static final BooleanProperty POWERED = BooleanProperty.create("powered");
        /**
         * Mirrors isRedstoneLocked; clients treat the machine as not working when this is set,
         * even if POWERED is true.
         */
        public static final BooleanProperty REDSTONE_LOCKED = BooleanProperty.create("redstone_locked");

        /**
         * Both new properties start false; syncBlockState on the server changes them later.
         */
        public TieredBlock(final BlockBehaviour.Properties props)
        {
            super(metalProps(props).requiresCorrectToolForDrops());
            registerDefaultState(defaultBlockState()
                    .setValue(POWERED, false)
                    .setValue(REDSTONE_LOCKED, false));
        }

        @Override
        protected BlockState updateBlockStateFromBlockEntity(final BlockState state, final TieredBE be)
        {
            // POWERED takes isWorking, which on the server already excludes the redstone-locked
            // case, so the two properties never show working and locked together.
            return state.setValue(POWERED, be.isWorking())
                    .setValue(REDSTONE_LOCKED, be.isRedstoneLocked());
        }

        @Override
        protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder)
        {
            super.createBlockStateDefinition(builder);
            // The parent builder runs first so that its properties, such as orientation, stay in
            // the definition alongside these two.
            builder.add(POWERED, REDSTONE_LOCKED);
        }

        @Override
        public IOrientationStrategy getOrientationStrategy()
        {
            // The facing strategy gives the block a front and back, which getGridConnectableSides
            // turns into the two absolute cable sides.
            return OrientationStrategies.facing();
        }

        @Override
        protected InteractionResult useWithoutItem(final BlockState state, final Level level,
                                                    final BlockPos pos, final Player player,
                                                    final BlockHitResult hit)
        {
            final BlockEntity blockEntity = level.getBlockEntity(pos);
            // The client returns SUCCESS without opening anything. On the server, openMenu calls
            // back into TieredBE.createMenu.
            if (blockEntity instanceof final TieredBE accelerator && accelerator.supportsModes())
            {
                if (!level.isClientSide())
                {
                    player.openMenu(accelerator);
                }
                return InteractionResult.SUCCESS;
            }
            // Tiers without modes have no menu; just refresh the owner name on the server.
            if (!level.isClientSide() && blockEntity instanceof final TieredBE accelerator)
            {
                // Using a tier without modes is PASS, so the click can fall through to other
                // handling. The server still uses it to try to recover a missing owner name.
                accelerator.refreshOwnerName();
            }
            return InteractionResult.PASS;
        }

        @Override
        public boolean hasAnalogOutputSignal(final BlockState state)
        {
            // Every tier drives comparators with its stored-energy level.
            return true;
        }

        @Override
        protected int getAnalogOutputSignal(final BlockState state, final Level level,
                                             final BlockPos pos, final Direction direction)
        {
            final BlockEntity blockEntity = level.getBlockEntity(pos);
            // Falls back to 0 when the block entity is missing or of another type.
            return blockEntity instanceof final TieredBE accelerator
                    ? accelerator.getComparatorLevel()
                    : 0;
        }

        @Override
        public void setPlacedBy(final Level level, final BlockPos pos, final BlockState state,
                                 final LivingEntity placer,
                                 final ItemStack stack)
        {
            super.setPlacedBy(level, pos, state, placer, stack);
            // Only players become owners. A machine placed by any other entity keeps a null owner,
            // so it is never entered in LinkNetwork and its link controls do nothing.
            if (placer instanceof final Player player
                    && level.getBlockEntity(pos) instanceof final TieredBE accelerator)
            {
                // setOwner re-registers the machine under the player and names it "<block name> —
                // <player name>".
                accelerator.setOwner(player.getUUID(), player.getGameProfile().name());
            }
        }
    }

    // =====================================================================
    // Item
    // =====================================================================

    public static final class TieredItem extends BlockItem
    {
        /**
         * tier, multiplier and power are display-only; gameplay reads the copies held by TieredBE.
         */
        private final int tier;
        private final int multiplier;
        private final int power;

        public TieredItem(final Block block, final Item.Properties props,
                          final int tier, final int multiplier, final int power)
        {
            super(block, props);
            this.tier = tier;
            this.multiplier = multiplier;
            this.power = power;
        }

        @Override
        public void appendHoverText(final ItemStack stack, final TooltipContext context,
                                     final TooltipDisplay display, final Consumer<Component> tooltip,
                                     final TooltipFlag flag)
        {
            super.appendHoverText(stack, context, display, tooltip, flag);
            // Each translation key gets its number as an argument, in the order tier, speed,
            // power.
            tooltip.accept(Component.translatable("tooltip.fentetia.tier", tier));
            tooltip.accept(Component.translatable("tooltip.fentetia.speed", multiplier));
            tooltip.accept(Component.translatable("tooltip.fentetia.power", power));
        }
    }

    // =====================================================================
    // Block entity — AE grid node + in-grid power + random_tick loop + energy cap.
    // =====================================================================

    public static final class TieredBE extends AENetworkedPoweredBlockEntity
            implements IPowerChannelState, MenuProvider
    {
        /**
         * Tolerance for floating-point rounding when checking whether the buffer can pay a full
         * tick's cost.
         */
        private static final double POWER_EPSILON = 0.0001D;
        /**
         * Idle draw in AE per tick while the machine has no work, so it stays a low-cost node on
         * the grid instead of drawing the full tier cost.
         */
        private static final double IDLE_KEEP_ALIVE = 1.0D;
        private static final float PULSE_CHANCE = 0.5F;

        /**
         * The tier is part of the LinkNetwork key: only machines of equal tier and owner link
         * together.
         */
        private final int tier;
        private final int multiplier;
        private final int power;
        private final int buffer;
        private final boolean modesSupported;

        /**
         * Mode scales both growth attempts (additive bonus) and power cost (multiplier); it is
         * saved by its id.
         */
        private GrowthMode mode = GrowthMode.NORMAL;
        private boolean redstonePause;
        /**
         * Result of the latest grid tick; true only when that tick actually random-ticked its
         * neighbours.
         */
        private boolean working;
        /**
         * -1 never equals a real demand, so the first setIdleDemand call always pushes its value
         * to the grid node.
         */
        private double idleDemand = -1.0D;
        /**
         * Null until a player places the block or a saved owner is loaded; a null owner keeps the
         * machine out of LinkNetwork.
         */
        private UUID ownerId;
        /**
         * Can be missing even when ownerId is set; refreshOwnerName fills it from the online
         * player or from the custom name.
         */
        private String ownerName;
        // When true, mode and link changes propagate to this owner's other
        // accelerators of the same tier.
        private boolean linkAll;

        public TieredBE(final BlockEntityType<?> type, final BlockPos pos, final BlockState state,
                        final int tier, final int multiplier, final int power, final int buffer,
                        final boolean modesSupported)
        {
            super(type, pos, state);
            this.tier = tier;
            this.multiplier = multiplier;
            this.power = power;
            this.buffer = buffer;
            this.modesSupported = modesSupported;

            // The internal buffer's capacity is the tier's buffer value, for example 32768 AE for
            // tier 1.
            setInternalMaxPower(buffer);
            // Power is accepted on the same FRONT and BACK sides that grid cables connect to.
            setPowerSides(getGridConnectableSides(getOrientation()));
            onGridConnectableSidesChanged();

            // The node needs an AE channel. Until the first tick adjusts it, the node asks for the
            // full tier cost as idle power.
            getMainNode()
                    .setFlags(GridFlags.REQUIRE_CHANNEL)
                    .setInWorldNode(true)
                    .setVisualRepresentation(state.getBlock())
                    .setIdlePowerUsage(power);
            // Grid ticks replace a block ticker. The request uses the same configured interval for
            // both minimum and maximum, so the rate stays fixed, and each tick forwards the number
            // of elapsed ticks so that power and work scale with the gap.
            getMainNode().addService(IGridTickable.class, new IGridTickable()
            {
                @Override
                public TickingRequest getTickingRequest(final IGridNode node)
                {
                    final int speed = AEConfig.instance().getGrowthAcceleratorSpeed();
                    return new TickingRequest(speed, speed, false);
                }

                @Override
                public TickRateModulation tickingRequest(final IGridNode node, final int ticksSinceLast)
                {
                    accelerate(ticksSinceLast);
                    return TickRateModulation.SAME;
                }
            });
        }

        @Override
        public InternalInventory getInternalInventory()
        {
            // The machine holds no items.
            return InternalInventory.empty();
        }

        // ---------- link registry ----------
        @Override
        public void onLoad()
        {
            // Registration is server-only. track ignores a null owner, so ownerless machines stay
            // out of the registry.
            super.onLoad();
            if (getLevel() instanceof final ServerLevel serverLevel)
            {
                LinkNetwork.track(serverLevel, this.ownerId, this.tier, getBlockPos());
                refreshOwnerName();
            }
        }

        @Override
        public void setRemoved()
        {
            // Leaves the registry before the base removal, while the level and position are still
            // available.
            if (getLevel() instanceof final ServerLevel serverLevel)
            {
                LinkNetwork.untrack(serverLevel, this.ownerId, this.tier, getBlockPos());
            }
            super.setRemoved();
        }

        // ---------- orientation / grid sides ----------
        @Override
        public Set<Direction> getGridConnectableSides(final BlockOrientation orientation)
        {
            // FRONT and BACK are relative sides; the current orientation turns them into absolute
            // directions.
            return orientation.getSides(EnumSet.of(RelativeSide.FRONT, RelativeSide.BACK));
        }

        @Override
        protected void onOrientationChanged(final BlockOrientation orientation)
        {
            // After a rotation, the power sides and cable sides must be recomputed, or cables and
            // power would stay on the old faces.
            super.onOrientationChanged(orientation);
            setPowerSides(getGridConnectableSides(getOrientation()));
            onGridConnectableSidesChanged();
        }

        // ---------- power / state sync ----------
        private void setIdleDemand(final double value)
        {
            // Pushes to the grid node only when the value changes, so calling this on every tick
            // does not cause repeated node updates.
            if (this.idleDemand != value)
            {
                this.idleDemand = value;
                getMainNode().setIdlePowerUsage(value);
            }
        }

        private void syncBlockState()
        {
            // Block states are written only on the server, and only when one of the two properties
            // actually differs, which avoids a block update on every tick.
            if (getLevel() == null || getLevel().isClientSide())
            {
                return;
            }
            final BlockState state = getBlockState();
            final boolean powered = this.working && !isRedstoneLocked();
            final boolean locked = isRedstoneLocked();
            if (state.getValue(TieredBlock.POWERED) != powered
                    || state.getValue(TieredBlock.REDSTONE_LOCKED) != locked)
            {
                getLevel().setBlockAndUpdate(getBlockPos(),
                        state.setValue(TieredBlock.POWERED, powered)
                                .setValue(TieredBlock.REDSTONE_LOCKED, locked));
            }
        }

        private void updateWorking(final boolean value)
        {
            // Saving and the client update are triggered only on a real change. The block state
            // sync still runs every time, because the redstone lock can change without working
            // changing.
            if (this.working != value)
            {
                this.working = value;
                setChanged();
                markForUpdate();
            }
            syncBlockState();
        }

        // ---------- core acceleration tick ----------
        private void accelerate(final int ticks)
        {
            // Starts each tick as not working, so every early return below leaves the machine
            // idle; only the full path at the end sets working back to true.
            updateWorking(false);

            // A zero-length tick or an active redstone lock only keeps the 1 AE idle draw; no
            // power is charged or spent.
            if (ticks <= 0 || isRedstoneLocked())
            {
                setIdleDemand(IDLE_KEEP_ALIVE);
                return;
            }
            // Client-side calls return without touching the power demand.
            if (!(getLevel() instanceof final ServerLevel serverLevel))
            {
                return;
            }

            // Cheap once ownerName is known, since refreshOwnerName then does nothing.
            refreshOwnerName();

            boolean hasNeighbor = false;
            boolean allMature = true;
            // First pass: find tagged, randomly-ticking neighbours and check whether every one is
            // mature. For example, ripe wheat above and young carrots below give hasNeighbor true
            // and allMature false, so the machine works.
            for (final Direction direction : Direction.values())
            {
                final BlockPos neighborPos = getBlockPos().relative(direction);
                final BlockState neighborState = serverLevel.getBlockState(neighborPos);
                if (neighborState.is(AETags.GROWTH_ACCELERATABLE) && neighborState.isRandomlyTicking())
                {
                    hasNeighbor = true;
                    if (!isMatureTarget(serverLevel, neighborPos, neighborState))
                    {
                        allMature = false;
                    }
                }
            }

            // With nothing to grow, or everything already grown, the machine idles at keep-alive
            // cost and spends no power.
            if (!hasNeighbor || allMature)
            {
                setIdleDemand(IDLE_KEEP_ALIVE);
                return;
            }

            // requiredPower is one tick's cost times the elapsed ticks. The charge request is
            // eight times that, capped by free buffer space. Example: at 64 AE/t over 5 ticks, 320
            // is required and 2560 requested; with 31000 of 32768 stored, only 1768 is requested.
            final double requiredPower = getPowerPerTick() * ticks;
            final double chargeRoom = Math.max(0.0D, getAEMaxPower() - getAECurrentPower());
            final double chargeAmount = Math.min(chargeRoom, Math.max(requiredPower * 8.0D, requiredPower));
            // Charging draws from the grid only when the grid is powered. Its return value is not
            // needed here, because the next step reads the buffer directly.
            chargeFromGrid(chargeAmount);

            // On a powered grid the idle draw covers the work; otherwise the
            // required power must come out of the internal buffer.
            if (getMainNode().isPowered())
            {
                // On a powered grid the work is paid through the node's idle draw, so the buffer
                // is not debited.
                setIdleDemand(getPowerPerTick());
            }
            else
            {
                // Off-grid, the tick's cost must come from the buffer. A simulate call first
                // checks the full amount, so a short buffer spends nothing and the tick ends with
                // working false.
                setIdleDemand(IDLE_KEEP_ALIVE);
                if (extractAEPower(requiredPower, Actionable.SIMULATE) + POWER_EPSILON < requiredPower)
                {
                    return;
                }
                extractAEPower(requiredPower, Actionable.MODULATE);
            }

            // Second pass: each side gets up to growthAttempts random ticks. The state is re-read
            // before each one, because a random tick can change the block into something that no
            // longer qualifies; the loop for that side then stops. Mature neighbours are ticked
            // too, since maturity only decides whether the machine works at all.
            final int growthAttempts = getEffectiveMultiplier();
            for (final Direction direction : Direction.values())
            {
                final BlockPos neighborPos = getBlockPos().relative(direction);
                for (int i = 0; i < growthAttempts; i++)
                {
                    final BlockState currentState = serverLevel.getBlockState(neighborPos);
                    if (!currentState.is(AETags.GROWTH_ACCELERATABLE) || !currentState.isRandomlyTicking())
                    {
                        break;
                    }
                    currentState.randomTick(serverLevel, neighborPos, serverLevel.getRandom());
                }
            }

            // Reached only when targets existed, at least one was immature, and the power was
            // paid.
            updateWorking(true);
        }

        /**
         * The age thresholds are the highest value of each vanilla age property. Any block type
         * not listed counts as not mature, so it keeps the machine working.
         */
        private static boolean isMatureTarget(final ServerLevel level, final BlockPos pos,
                                               final BlockState state)
        {
            final Block block = state.getBlock();
            if (block instanceof final CropBlock crop)
            {
                return crop.isMaxAge(state);
            }
            if (block instanceof NetherWartBlock)
            {
                return state.getValue(NetherWartBlock.AGE) >= 3;
            }
            if (block instanceof CocoaBlock)
            {
                return state.getValue(CocoaBlock.AGE) >= 2;
            }
            if (block instanceof SweetBerryBushBlock)
            {
                return state.getValue(SweetBerryBushBlock.AGE) >= 3;
            }
            if (block instanceof KelpBlock)
            {
                return state.getValue(KelpBlock.AGE) >= 25;
            }
            // A budding amethyst block counts as done only when no face is air, water, or a small,
            // medium or large bud, that is, when every face holds a full cluster or some other
            // block.
            if (block instanceof BuddingAmethystBlock)
            {
                // Still growing while any face is open (air or water) or holds an unfinished bud.
                for (final Direction facing : Direction.values())
                {
                    final BlockState neighbor = level.getBlockState(pos.relative(facing));
                    if (neighbor.isAir() || neighbor.getFluidState().is(FluidTags.WATER)
                            || neighbor.is(Blocks.SMALL_AMETHYST_BUD)
                            || neighbor.is(Blocks.MEDIUM_AMETHYST_BUD)
                            || neighbor.is(Blocks.LARGE_AMETHYST_BUD))
                    {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Returns the amount injected into the buffer. It is 0 when nothing is requested, the node
         * has no grid, or the grid is unpowered.
         */
        private double chargeFromGrid(final double amount)
        {
            if (amount <= 0.0D)
            {
                return 0.0D;
            }
            final IGrid grid = getMainNode().getGrid();
            if (grid == null || !getMainNode().isPowered())
            {
                return 0.0D;
            }
            final double extracted = grid.getEnergyService()
                    .extractAEPower(amount, Actionable.MODULATE, PowerMultiplier.ONE);
            return injectAEPower(extracted, Actionable.MODULATE);
        }

        // ---------- grid callbacks ----------
        @Override
        public void onReady()
        {
            // Re-applies the cable sides once the node is ready, after the base class has finished
            // its own setup.
            super.onReady();
            onGridConnectableSidesChanged();
        }

        @Override
        public void onMainNodeStateChanged(final IGridNodeListener.State reason)
        {
            // On a power change the working flag is cleared and the client is updated; the next
            // grid tick decides again whether the machine works. Other state changes are ignored
            // here.
            if (reason == IGridNodeListener.State.POWER)
            {
                updateWorking(false);
                markForUpdate();
            }
        }

        @Override
        public Component getDisplayName()
        {
            // Based on the block's translation key; it serves as the menu title and as the prefix
            // of the owner label.
            return Component.translatable(getBlockState().getBlock().getDescriptionId());
        }

        // ---------- mode / linking controls (used by the menu) ----------
        public GrowthMode getMode()
        {
            return mode;
        }

        public boolean supportsModes()
        {
            return modesSupported;
        }

        public void setMode(final GrowthMode value)
        {
            // A null mode falls back to NORMAL. This machine's mode always changes; copying it to
            // other machines needs linkAll, a known owner and a server level.
            applyMode(value == null ? GrowthMode.NORMAL : value);
            if (!this.linkAll || this.ownerId == null || !(getLevel() instanceof final ServerLevel serverLevel))
            {
                return;
            }
            // Each listed position is re-checked, because the registry can hold a position whose
            // block entity is gone or replaced. Others receive applyMode rather than setMode, so
            // the change does not cascade further.
            for (final BlockPos otherPos : LinkNetwork.snapshot(serverLevel, this.ownerId, this.tier))
            {
                if (otherPos.equals(getBlockPos()))
                {
                    continue;
                }
                if (!(serverLevel.getBlockEntity(otherPos) instanceof final TieredBE other))
                {
                    continue;
                }
                if (other.tier != this.tier || !this.ownerId.equals(other.ownerId))
                {
                    continue;
                }
                other.applyMode(this.mode);
            }
        }

        /**
         * The idle draw is moved to the new mode's full cost right away, even if the machine is
         * idle; the next grid tick lowers it again if there is no work.
         */
        private void applyMode(final GrowthMode value)
        {
            this.mode = value;
            // Idle draw follows the power cost of the new mode.
            setIdleDemand(getPowerPerTick());
            setChanged();
            markForUpdate();
            syncBlockState();
        }

        public boolean isLinkAll()
        {
            return linkAll;
        }

        /**
         * Unlike setMode, this propagates whether linking is being turned on or off, so a single
         * toggle enables or disables linking for the whole same-tier group of that owner.
         */
        public void setLinkAll(final boolean value)
        {
            applyLinkAll(value);
            if (this.ownerId == null || !(getLevel() instanceof final ServerLevel serverLevel))
            {
                return;
            }
            for (final BlockPos otherPos : LinkNetwork.snapshot(serverLevel, this.ownerId, this.tier))
            {
                if (otherPos.equals(getBlockPos()))
                {
                    continue;
                }
                if (!(serverLevel.getBlockEntity(otherPos) instanceof final TieredBE other))
                {
                    continue;
                }
                if (other.tier != this.tier || !this.ownerId.equals(other.ownerId))
                {
                    continue;
                }
                // applyLinkAll only stores the flag, so it never triggers further propagation.
                other.applyLinkAll(value);
            }
        }

        private void applyLinkAll(final boolean value)
        {
            this.linkAll = value;
            setChanged();
            markForUpdate();
        }

        /**
         * The old owner's entry must be removed before ownerId is overwritten, or the position
         * would remain under the previous owner. The new entry is added only for a non-null id on
         * a server level.
         */
        public void setOwner(final UUID id, final String playerName)
        {
            if (getLevel() instanceof final ServerLevel serverLevel)
            {
                LinkNetwork.untrack(serverLevel, this.ownerId, this.tier, getBlockPos());
            }
            this.ownerId = id;
            this.ownerName = playerName;
            if (playerName != null)
            {
                // The label format "<block name> — <player name>" is what refreshOwnerName parses
                // back when the name is missing.
                setName(getDisplayName().getString() + " \u2014 " + playerName);
            }
            if (id != null && getLevel() instanceof final ServerLevel serverLevel)
            {
                LinkNetwork.track(serverLevel, id, this.tier, getBlockPos());
            }
            setChanged();
            markForUpdate();
        }

        public String getOwnerName()
        {
            return ownerName;
        }

        public boolean isOwner(final Player player)
        {
            // False when either side is unknown, so an ownerless machine has no owner at all.
            return ownerId != null && player != null && ownerId.equals(player.getUUID());
        }

        // Best-effort owner-name recovery: take it from the owner if online,
        // otherwise from the text after the last dash of the custom name.
        public void refreshOwnerName()
        {
            // If the owner is online, setOwner fills the name and also relabels and re-registers
            // the machine. Otherwise the name is taken from the custom name: the text after the
            // last em dash, trimmed, or the whole name when there is no dash. For example, "Elite
            // Growth Accelerator — Builder" gives "Builder".
            if (ownerId != null && ownerName == null
                    && getLevel() instanceof final ServerLevel serverLevel)
            {
                final ServerPlayer online = serverLevel.getServer().getPlayerList().getPlayer(this.ownerId);
                if (online != null)
                {
                    setOwner(this.ownerId, online.getGameProfile().name());
                    return;
                }
            }
            if (ownerName == null)
            {
                final Component current = getCustomName();
                if (current != null)
                {
                    final String text = current.getString();
                    final int sep = text.lastIndexOf('\u2014');
                    final String resolved = (sep >= 0 ? text.substring(sep + 1) : text).trim();
                    if (!resolved.isEmpty())
                    {
                        // Saved, but not sent to the client: only setChanged is called, not
                        // markForUpdate.
                        this.ownerName = resolved;
                        setChanged();
                    }
                }
            }
        }

        /**
         * Returns 0 without an owner and 1 off the server. On the server it returns the registry
         * count for this owner and tier, raised to at least 1 so the machine always counts itself.
         */
        public int countLinked()
        {
            if (ownerId == null || !(getLevel() instanceof final ServerLevel serverLevel))
            {
                return ownerId == null ? 0 : 1;
            }
            return Math.max(1, LinkNetwork.count(serverLevel, ownerId, tier));
        }

        public boolean isRedstonePause()
        {
            return redstonePause;
        }

        public void setRedstonePause(final boolean value)
        {
            this.redstonePause = value;
            // The idle draw switches at once: the keep-alive amount if the change locks the
            // machine, otherwise the full cost of the current mode.
            setIdleDemand(isRedstoneLocked() ? IDLE_KEEP_ALIVE : getPowerPerTick());
            setChanged();
            markForUpdate();
            syncBlockState();
        }

        public void toggleRedstonePause()
        {
            setRedstonePause(!redstonePause);
        }

        public boolean isRedstoneLocked()
        {
            // Pausing only takes effect while a redstone signal reaches the block; with pause on
            // and no signal, the machine runs normally.
            return redstonePause && getLevel() != null && getLevel().hasNeighborSignal(getBlockPos());
        }

        // ---------- stat accessors ----------
        public int getTier()
        {
            return tier;
        }

        public int getBaseMultiplier()
        {
            return multiplier;
        }

        public int getEffectiveMultiplier()
        {
            // The mode bonus is added, not multiplied; for example, ultimate's base of 8 plus the
            // mode's bonus gives the random ticks per side per grid tick.
            return multiplier + mode.multiplierBonus();
        }

        public int getPowerPerTick()
        {
            // The mode scales the tier's power cost by multiplication.
            return power * this.mode.powerMultiplier();
        }

        public int getBuffer()
        {
            return buffer;
        }

        public int getEnergyStoredAE()
        {
            // Stored energy is floored, never negative, and capped at Integer.MAX_VALUE.
            return (int) Math.min(Integer.MAX_VALUE, Math.floor(Math.max(0.0D, getAECurrentPower())));
        }

        public int getEnergyPercent()
        {
            // The percentage is clamped to 0–100 and rounded; for example, 16384 of 32768 stored
            // gives 50.
            return (int) Math.round(Math.clamp(getAECurrentPower() / buffer, 0.0D, 1.0D) * 100.0D);
        }

        public int getComparatorLevel()
        {
            // Rounding up means any stored energy gives at least 1: 1% gives 0.15, which becomes
            // 1, and 50% gives 7.5, which becomes 8. Only an empty buffer outputs 0.
            return (int) Math.ceil(getEnergyPercent() * 15.0D / 100.0D);
        }

        // ---------- NBT ----------
        @Override
        public void saveAdditional(final ValueOutput output)
        {
            // Owner id and name are written only when present, so loadTag reads missing keys back
            // as null.
            super.saveAdditional(output);
            output.putInt("GrowthMode", this.mode.id());
            output.putBoolean("RedstonePause", this.redstonePause);
            output.putBoolean("LinkAll", this.linkAll);
            if (ownerId != null)
            {
                output.store("Owner", UUIDUtil.CODEC, ownerId);
            }
            if (ownerName != null)
            {
                output.putString("OwnerName", ownerName);
            }
        }

        @Override
        public void loadTag(final ValueInput input)
        {
            // Missing keys fall back to mode id 0, both flags off and no owner. Afterwards the
            // idle draw is set to the loaded mode's full cost and the cable sides are re-applied.
            super.loadTag(input);
            this.mode = GrowthMode.fromId(input.getIntOr("GrowthMode", 0));
            this.redstonePause = input.getBooleanOr("RedstonePause", false);
            this.linkAll = input.getBooleanOr("LinkAll", false);
            this.ownerId = input.read("Owner", UUIDUtil.CODEC).orElse(null);
            this.ownerName = input.getString("OwnerName").orElse(null);
            setIdleDemand(getPowerPerTick());
            onGridConnectableSidesChanged();
        }

        // Carry the custom name to the client.
        @Override
        protected void writeToStream(final RegistryFriendlyByteBuf data)
        {
            // The custom name is appended after the base data, at most 128 characters, or an empty
            // string when there is none. readFromStream must read it in this same position.
            super.writeToStream(data);
            final Component name = getCustomName();
            data.writeUtf(name == null ? "" : name.getString(), 128);
        }

        @Override
        protected boolean readFromStream(final RegistryFriendlyByteBuf data)
        {
            final boolean changed = super.readFromStream(data);
            final String name = data.readUtf(128);
            final Component current = getCustomName();
            final String currentName = current == null ? "" : current.getString();
            // An empty name never clears an existing client name. Returning true on a real change
            // asks for the block to be redrawn.
            if (!currentName.equals(name) && !name.isEmpty())
            {
                setName(name);
                return true;
            }
            return changed;
        }

        // ---------- menu ----------
        @Override
        public AbstractContainerMenu createMenu(final int id, final Inventory inventory, final Player player)
        {
            // Label the machine with its owner when the owner opens it and it has no custom name yet.
            if (player != null && isOwner(player) && getCustomName() == null)
            {
                setName(getDisplayName().getString() + " \u2014 " + player.getGameProfile().name());
                setChanged();
                markForUpdate();
            }
            return new GrowthAcceleratorMenu(id, inventory, this);
        }

        @Override
        public AECableType getCableConnectionType(final Direction direction)
        {
            // Cables render as covered connections on the two power/grid faces and do not connect
            // anywhere else.
            return getPowerSides().contains(direction) ? AECableType.COVERED : AECableType.NONE;
        }

        @Override
        public boolean isPowered()
        {
            // Clients can only see the POWERED property. The server reports false while locked,
            // and otherwise true if the grid is powered or the buffer holds at least one tick's
            // cost, within the epsilon.
            if (isClientSide())
            {
                return getBlockState().getValue(TieredBlock.POWERED);
            }
            if (isRedstoneLocked())
            {
                return false;
            }
            final double requiredPower = getPowerPerTick();
            return getMainNode().isPowered()
                    || extractAEPower(requiredPower, Actionable.SIMULATE) + POWER_EPSILON >= requiredPower;
        }

        public boolean isWorking()
        {
            // Clients combine the two block state properties; the server uses the last tick's
            // result, masked by the current redstone lock.
            if (isClientSide())
            {
                return getBlockState().getValue(TieredBlock.POWERED)
                        && !getBlockState().getValue(TieredBlock.REDSTONE_LOCKED);
            }
            return this.working && !isRedstoneLocked();
        }

        @Override
        public boolean isActive()
        {
            // AE's notion of active is the same as working, not merely powered.
            return isWorking();
        }
    }
}
