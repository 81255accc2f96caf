/*
 * Registers four tiers of an Applied Energistics 2 growth accelerator (blocks, items, block entity
 * types, a creative tab and one shared menu type) and ties each block to its block entity during
 * common setup. Each TieredBE is a channel-requiring grid node that the grid ticks at a fixed
 * rate; each tick it checks its six neighbours, charges its own buffer from the grid, pays for the
 * work and calls each growable neighbour's state hook several times. LinkNetwork is a static
 * registry of accelerator positions per level, owner and tier, filled on load and owner change and
 * emptied on removal. Mode and link-all changes use it to reach every accelerator of the same
 * owner and tier, while the POWERED and REDSTONE_LOCKED block state properties mirror server-side
 * state for clients.
 */
package com.fentetia;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.ids.AETags;
import appeng.api.implementations.IPowerChannelState;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.orientation.BlockOrientation;
import appeng.api.orientation.IOrientationStrategy;
import appeng.api.orientation.OrientationStrategies;
import appeng.api.util.AECableType;
import appeng.block.AEBaseEntityBlock;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.blockentity.grid.AENetworkPowerBlockEntity;
import appeng.capabilities.Capabilities;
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

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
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
import net.minecraft.world.level.ItemLike;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Addon for Applied Energistics 2 that adds four tiers of the growth
 * accelerator.
 */
@Mod(GrowthAcceleratorTiers.MOD_ID)
public final class GrowthAcceleratorTiers {
    public static final String MOD_ID = "fentetia";

    /**
     * These deferred registers hold only suppliers; nothing reaches the game registries until each
     * one is registered on the mod event bus in the constructor.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MOD_ID);
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MOD_ID);

    /**
     * The factory passes a null block entity; on the server the menu comes from TieredBE's
     * menu-provider method instead, which passes the entity itself.
     */
    public static final RegistryObject<MenuType<GrowthAcceleratorMenu>> GROWTH_MENU = MENUS.register("growth_accelerator",
            () -> new MenuType<>((id, inv) -> new GrowthAcceleratorMenu(id, inv, null), FeatureFlags.f_244332_));

    /**
     * All four tiers use the same block class; tier, speed, power and buffer differ only through
     * the block entity factory each type is built with.
     */
    public static final RegistryObject<TieredBlock> ADVANCED = BLOCKS.register("advanced_growth_accelerator", TieredBlock::new);
    public static final RegistryObject<TieredBlock> ELITE = BLOCKS.register("elite_growth_accelerator", TieredBlock::new);
    public static final RegistryObject<TieredBlock> ULTIMATE = BLOCKS.register("ultimate_growth_accelerator", TieredBlock::new);
    public static final RegistryObject<TieredBlock> QUANTUM = BLOCKS.register("quantum_growth_accelerator", TieredBlock::new);

    /**
     * The tier, multiplier and power given here feed only the tooltip; they repeat the values in
     * the block entity factories at the bottom, so the two must be changed together or tooltips
     * will disagree with behaviour.
     */
    public static final RegistryObject<Item> ADVANCED_ITEM = ITEMS.register("advanced_growth_accelerator", () -> new TieredItem(ADVANCED.get(), new Item.Properties(), 1, 2, 64));
    public static final RegistryObject<Item> ELITE_ITEM = ITEMS.register("elite_growth_accelerator", () -> new TieredItem(ELITE.get(), new Item.Properties(), 2, 4, 256));
    public static final RegistryObject<Item> ULTIMATE_ITEM = ITEMS.register("ultimate_growth_accelerator", () -> new TieredItem(ULTIMATE.get(), new Item.Properties(), 3, 8, 1024));
    public static final RegistryObject<Item> QUANTUM_ITEM = ITEMS.register("quantum_growth_accelerator", () -> new TieredItem(QUANTUM.get(), new Item.Properties(), 4, 16, 8192));

    /**
     * The factory lambdas defer the call to the static helper because the helper reads this same
     * registry object, which is only resolvable after registration.
     */
    public static final RegistryObject<BlockEntityType<TieredBE>> ADVANCED_BE = BLOCK_ENTITIES.register("advanced_growth_accelerator", () -> BlockEntityType.Builder.m_155273_((pos, state) -> advancedBE(pos, state), ADVANCED.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TieredBE>> ELITE_BE = BLOCK_ENTITIES.register("elite_growth_accelerator", () -> BlockEntityType.Builder.m_155273_((pos, state) -> eliteBE(pos, state), ELITE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TieredBE>> ULTIMATE_BE = BLOCK_ENTITIES.register("ultimate_growth_accelerator", () -> BlockEntityType.Builder.m_155273_((pos, state) -> ultimateBE(pos, state), ULTIMATE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TieredBE>> QUANTUM_BE = BLOCK_ENTITIES.register("quantum_growth_accelerator", () -> BlockEntityType.Builder.m_155273_((pos, state) -> quantumBE(pos, state), QUANTUM.get()).m_58966_(null));

    /**
     * The tab uses the quantum item as its icon and lists the four items in tier order.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.fentetia"))
            .m_257737_(() -> new ItemStack(QUANTUM_ITEM.get()))
            .m_257501_((params, output) -> {
                output.m_246326_(ADVANCED_ITEM.get());
                output.m_246326_(ELITE_ITEM.get());
                output.m_246326_(ULTIMATE_ITEM.get());
                output.m_246326_(QUANTUM_ITEM.get());
            })
            .m_257652_());

    /**
     * Every deferred register must be attached here, before registry events fire; the setup
     * listener later links blocks to their block entity types.
     */
    public GrowthAcceleratorTiers(FMLJavaModLoadingContext context) {
        IEventBus bus = context.getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        TABS.register(bus);
        MENUS.register(bus);
        bus.addListener(this::setup);
    }

    /**
     * Client-only subscriber on the mod bus; enqueueWork runs the screen binding on the main
     * thread instead of the parallel setup thread.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientSetup {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            event.enqueueWork(() -> MenuScreens.m_96206_(GROWTH_MENU.get(), GrowthAcceleratorScreen::new));
        }
    }

    /** Tracks all tiered accelerators in each level by owner and tier. */
    public static final class LinkNetwork {
        /**
         * Nested as level, then owner, then tier, then positions; the WeakHashMap lets an unloaded
         * level be collected even if some entries were never untracked, and every method locks on
         * the class.
         */
        private static final Map<Level, Map<UUID, Map<Integer, Set<BlockPos>>>> DATA = new WeakHashMap<>();

        private LinkNetwork() {}

        /**
         * Creates missing inner maps lazily; HashMap accepts a null key, so an accelerator with no
         * owner is still tracked under a null owner.
         */
        public static synchronized void track(Level level, UUID owner, int tier, BlockPos pos) {
            DATA.computeIfAbsent(level, ignored -> new HashMap<>())
                    .computeIfAbsent(owner, ignored -> new HashMap<>())
                    .computeIfAbsent(tier, ignored -> new HashSet<>()).add(pos.m_7949_());
        }

        /**
         * Returns quietly when any level of the nesting is absent, then prunes empty containers
         * upward so DATA never keeps an empty set or map.
         */
        public static synchronized void untrack(Level level, UUID owner, int tier, BlockPos pos) {
            Map<UUID, Map<Integer, Set<BlockPos>>> byOwner = DATA.get(level);
            if (byOwner == null) return;
            Map<Integer, Set<BlockPos>> byTier = byOwner.get(owner);
            if (byTier == null) return;
            Set<BlockPos> positions = byTier.get(tier);
            if (positions == null) return;
            positions.remove(pos);
            if (positions.isEmpty()) byTier.remove(tier);
            if (byTier.isEmpty()) byOwner.remove(owner);
            if (byOwner.isEmpty()) DATA.remove(level);
        }

        /**
         * Always returns a new list, never null and never the live set, so callers can loop over
         * it while other accelerators track or untrack.
         */
        public static synchronized List<BlockPos> snapshot(Level level, UUID owner, int tier) {
            Map<UUID, Map<Integer, Set<BlockPos>>> byOwner = DATA.get(level);
            if (byOwner == null) return new ArrayList<>();
            Map<Integer, Set<BlockPos>> byTier = byOwner.get(owner);
            if (byTier == null) return new ArrayList<>();
            Set<BlockPos> positions = byTier.get(tier);
            return positions == null ? new ArrayList<>() : new ArrayList<>(positions);
        }

        /**
         * Reentrant call into snapshot under the same lock; the copy is taken only to read its
         * size.
         */
        public static synchronized int count(Level level, UUID owner, int tier) {
            return snapshot(level, owner, tier).size();
        }
    }

    public static final class TieredBlock extends AEBaseEntityBlock<TieredBE> {
        /**
         * Both properties are written from the block entity so clients can render and query state
         * without the entity's server fields.
         */
        public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
        public static final BooleanProperty REDSTONE_LOCKED = BooleanProperty.m_61465_("redstone_locked");

        public TieredBlock() {
            super(metalProps().m_60999_().m_60913_(3.5F, 6.0F));
            // Both properties start false; the block entity turns them on once it works or is
            // locked.
            m_49959_(m_49966_().m_61124_(POWERED, false).m_61124_(REDSTONE_LOCKED, false));
        }

        /**
         * Uses the same rule as syncBlockState: POWERED follows isWorking, which already excludes
         * the redstone-locked case.
         */
        @Override protected BlockState updateBlockStateFromBlockEntity(BlockState state, TieredBE be) {
            return state.m_61124_(POWERED, be.isWorking()).m_61124_(REDSTONE_LOCKED, be.isRedstoneLocked());
        }
        /**
         * Adds the two boolean properties on top of whatever the superclass builder defines.
         */
        @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { super.m_7926_(builder); builder.m_61104_(POWERED, REDSTONE_LOCKED); }
        public IOrientationStrategy getOrientationStrategy() { return OrientationStrategies.facing(); }
        /**
         * Tiers built with mode support open the menu on the server and report a sided result;
         * other tiers refresh the owner name and fall through to the superclass behaviour.
         */
        @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof TieredBE tiered && tiered.supportsModes()) {
                if (!level.m_5776_()) player.m_5893_(tiered);
                return InteractionResult.m_19078_(level.m_5776_());
            }
            if (!level.m_5776_() && be instanceof TieredBE tiered) tiered.refreshOwnerName();
            return super.m_6227_(state, level, pos, player, hand, hit);
        }
        /**
         * Comparator output is enabled and taken from the stored energy percentage, so a
         * comparator reads the buffer fill level.
         */
        @Override public boolean m_7278_(BlockState state) { return true; }
        @Override public int m_6782_(BlockState state, Level level, BlockPos pos) {
            BlockEntity be = level.m_7702_(pos); return be instanceof TieredBE tiered ? tiered.getComparatorLevel() : 0;
        }
        /**
         * Only a player placer sets an owner (UUID plus profile name); any other placer leaves the
         * accelerator unowned, which blocks linking.
         */
        @Override public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
            super.m_6402_(level, pos, state, placer, stack);
            if (placer instanceof Player player && level.m_7702_(pos) instanceof TieredBE tiered) {
                tiered.setOwner(player.m_20148_(), player.m_36316_().getName());
            }
        }
    }


    public static final class TieredBE extends AENetworkPowerBlockEntity implements IPowerChannelState, MenuProvider {
        /**
         * Tolerance for comparing simulated extraction with the amount needed, so a buffer a hair
         * short through floating error still pays.
         */
        private static final double POWER_EPSILON = 0.0001;
        /**
         * Idle draw used whenever nothing needs growing or the block is locked, keeping a small
         * non-zero demand on the grid.
         */
        private static final double IDLE_KEEP_ALIVE = 1.0;

        private final int tier;
        private final int multiplier;
        private final int power;
        private final int buffer;
        private final boolean modesSupported;
        private GrowthMode mode = GrowthMode.NORMAL;
        private boolean redstonePause;
        private boolean working;
        /**
         * The -1 sentinel differs from every real demand, so the first setIdleDemand call always
         * reaches the grid node.
         */
        private double idleDemand = -1;
        private UUID ownerId;
        private String ownerName;
        private boolean linkAll;

        /**
         * Power is accepted only on the connectable sides, the node needs a channel, and the
         * starting idle demand is the full per-tick cost of the current mode.
         */
        public TieredBE(BlockEntityType<?> type, BlockPos pos, BlockState state, int tier, int multiplier, int power, int buffer, boolean modesSupported) {
            super(type, pos, state);
            this.tier = tier;
            this.multiplier = multiplier;
            this.power = power;
            this.buffer = buffer;
            this.modesSupported = modesSupported;
            setInternalMaxPower(buffer);
            setPowerSides(getGridConnectableSides(getOrientation()));
            getMainNode().setFlags(GridFlags.REQUIRE_CHANNEL).setInWorldNode(true);
            setIdleDemand(power);
            // The request uses the configured speed as both minimum and maximum interval, and
            // tickingRequest always returns SAME, so the tick rate never changes.
            getMainNode().addService(IGridTickable.class, new IGridTickable() {
                @Override
                public TickingRequest getTickingRequest(IGridNode node) {
                    int speed = AEConfig.instance().getGrowthAcceleratorSpeed();
                    return new TickingRequest(speed, speed, false, false);
                }
                @Override
                public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
                    accelerate(ticksSinceLastCall); return TickRateModulation.SAME;
                }
            });
        }

        /**
         * Exposes this entity as the in-world grid node host capability; the holder is invalidated
         * and rebuilt together with the other capabilities.
         */
        private LazyOptional<IInWorldGridNodeHost> gridHostHolder = LazyOptional.of(() -> this);
        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            if (cap == Capabilities.IN_WORLD_GRID_NODE_HOST) return gridHostHolder.cast();
            return super.getCapability(cap, side);
        }
        @Override public void invalidateCaps() { gridHostHolder.invalidate(); super.invalidateCaps(); }
        @Override public void reviveCaps() { super.reviveCaps(); gridHostHolder = LazyOptional.of(() -> this); }
        /**
         * The entity has no inventory, so inventory change callbacks have nothing to do.
         */
        @Override public void onChangeInventory(InternalInventory inv, int slot) {}

        /**
         * On the server, load registers the position under the current owner, possibly null, and
         * tries to fill a missing owner name.
         */
        @Override public void onLoad() { super.onLoad(); if (m_58904_() instanceof ServerLevel level) { LinkNetwork.track(level, ownerId, tier, m_58899_()); refreshOwnerName(); } }
        /**
         * Removes this position from the registry before the superclass handling runs, so
         * snapshots stop returning it.
         */
        @Override public void m_7651_() { if (m_58904_() instanceof ServerLevel level) LinkNetwork.untrack(level, ownerId, tier, m_58899_()); super.m_7651_(); }

        @Override public InternalInventory getInternalInventory() { return InternalInventory.empty(); }
        /**
         * Only top and bottom connect, whatever the orientation; the orientation hook below still
         * reapplies the sides after each change.
         */
        public Set<Direction> getGridConnectableSides(BlockOrientation orientation) { return EnumSet.of(Direction.UP, Direction.DOWN); }
        @Override protected void onOrientationChanged(BlockOrientation orientation) { super.onOrientationChanged(orientation); setPowerSides(getGridConnectableSides(getOrientation())); }
        /**
         * Pushes to the grid node only when the value actually changes, avoiding repeated updates
         * every tick.
         */
        private void setIdleDemand(double value) { if (idleDemand != value) { idleDemand = value; getMainNode().setIdlePowerUsage(value); } }

        /**
         * Server only; it writes the block state only when a property differs, so a steady state
         * triggers no block updates.
         */
        private void syncBlockState() {
            if (m_58904_() == null || m_58904_().m_5776_()) return;
            BlockState state = m_58900_();
            boolean powered = working && !isRedstoneLocked(), locked = isRedstoneLocked();
            if (state.m_61143_(TieredBlock.POWERED) != powered || state.m_61143_(TieredBlock.REDSTONE_LOCKED) != locked)
                m_58904_().m_46597_(m_58899_(), state.m_61124_(TieredBlock.POWERED, powered).m_61124_(TieredBlock.REDSTONE_LOCKED, locked));
        }

        /**
         * Marks the entity dirty and sends an update only on a real change, but always syncs block
         * state because the redstone lock can change on its own.
         */
        private void updateWorking(boolean value) {
            if (working != value) { working = value; m_6596_(); markForUpdate(); }
            syncBlockState();
        }

        /**
         * Clearing working first means every early return leaves the block shown as idle; only a
         * fully paid growth pass sets it back to true.
         */
        private void accelerate(int ticks) {
            updateWorking(false);
            // A locked block or a zero tick count drops to the keep-alive demand instead of the
            // full per-tick cost.
            if (ticks <= 0 || isRedstoneLocked()) { setIdleDemand(IDLE_KEEP_ALIVE); return; }
            if (!(m_58904_() instanceof ServerLevel level)) return;
            // Retried every tick because the owner may come online after the block loaded.
            refreshOwnerName();
            // First pass: any records a growable neighbour (tagged GROWTH_ACCELERATABLE and
            // passing the state's second check); mature stays true only while every such neighbour
            // is mature.
            boolean any = false, mature = true;
            for (Direction side : Direction.values()) {
                BlockPos targetPos = m_58899_().m_121945_(side);
                BlockState targetState = level.m_8055_(targetPos);
                if (targetState.m_204336_(AETags.GROWTH_ACCELERATABLE) && targetState.m_60823_()) {
                    any = true;
                    if (!isMatureTarget(level, targetPos, targetState)) mature = false;
                }
            }
            // With nothing to grow, or everything already mature, the block draws only the
            // keep-alive amount and stays not working.
            if (!any || mature) { setIdleDemand(IDLE_KEEP_ALIVE); return; }

            setIdleDemand(getPowerPerTick());
            // Example: power per tick 64 and 5 ticks since the last call give needed 320; the
            // charge target is then 2560 (eight times needed), capped by the free buffer space.
            double needed = getPowerPerTick() * ticks;
            double missingBuffer = Math.max(0, getAEMaxPower() - getAECurrentPower());
            double chargeTarget = Math.min(missingBuffer, Math.max(needed * 8, needed));
            chargeFromGrid(chargeTarget);

            // With a powered node the growth is paid through idle demand; only an unpowered node
            // must pay needed from its buffer, and it stops without growing if a simulated
            // extraction falls short.
            if (!getMainNode().isPowered()) {
                if (extractAEPower(needed, Actionable.SIMULATE) + POWER_EPSILON < needed) return;
                extractAEPower(needed, Actionable.MODULATE);
            }

            // Second pass: each side gets up to growthTicks calls, and the state is re-read each
            // time because the previous call may have turned the block into one that fails the
            // checks; mature neighbours are not skipped here.
            int growthTicks = getEffectiveMultiplier();
            for (Direction side : Direction.values()) {
                BlockPos targetPos = m_58899_().m_121945_(side);
                for (int applied = 0; applied < growthTicks; applied++) {
                    BlockState stateToGrow = level.m_8055_(targetPos);
                    if (!stateToGrow.m_204336_(AETags.GROWTH_ACCELERATABLE) || !stateToGrow.m_60823_()) break;
                    stateToGrow.m_222972_(level, targetPos, level.m_213780_());
                }
            }
            updateWorking(true);
        }

        /**
         * Unknown block types count as not mature, so they keep the accelerator at full demand.
         */
        private static boolean isMatureTarget(ServerLevel level, BlockPos pos, BlockState state) {
            Block block = state.m_60734_();
            if (block instanceof CropBlock crop) return crop.m_52307_(state);
            // Nether wart, cocoa, sweet berry bush and kelp compare one state property against
            // fixed thresholds of 3, 2, 3 and 25.
            if (block instanceof NetherWartBlock) return state.m_61143_(NetherWartBlock.f_54967_) >= 3;
            if (block instanceof CocoaBlock) return state.m_61143_(CocoaBlock.f_51736_) >= 2;
            if (block instanceof SweetBerryBushBlock) return state.m_61143_(SweetBerryBushBlock.f_57244_) >= 3;
            if (block instanceof KelpBlock) return state.m_61143_(KelpBlock.f_53924_) >= 25;
            // Budding amethyst counts as mature only when none of its six neighbours passes the
            // m_60795_ check, matches the fluid tag, or is one of the three listed blocks.
            if (block instanceof BuddingAmethystBlock) {
                for (Direction facing : Direction.values()) {
                    BlockState facingState = level.m_8055_(pos.m_121945_(facing));
                    if (facingState.m_60795_() || facingState.m_60819_().m_205070_(FluidTags.f_13131_)
                            || facingState.m_60713_(Blocks.f_152495_) || facingState.m_60713_(Blocks.f_152494_) || facingState.m_60713_(Blocks.f_152493_)) return false;
                }
                return true;
            }
            return false;
        }

        /**
         * Returns 0 without touching the grid when nothing is wanted, there is no grid or the node
         * is unpowered; otherwise the amount taken from the grid's energy service is injected into
         * the buffer.
         */
        private double chargeFromGrid(double wanted) {
            if (wanted <= 0) return 0;
            IGrid grid = getMainNode().getGrid();
            if (grid == null || !getMainNode().isPowered()) return 0;
            return injectAEPower(grid.getEnergyService().extractAEPower(wanted, Actionable.MODULATE, PowerMultiplier.ONE), Actionable.MODULATE);
        }

        /**
         * Any power change clears working and sends an update; the next tick decides again whether
         * the block works.
         */
        @Override public void onMainNodeStateChanged(IGridNodeListener.State reason) {
            if (reason == IGridNodeListener.State.POWER) { updateWorking(false); markForUpdate(); }
        }

        /**
         * The menu title is a translatable component built from the block's m_7705_ key.
         */
        @Override public Component m_5446_() { return Component.m_237115_(m_58900_().m_60734_().m_7705_()); }
        public GrowthMode getMode() { return mode; }
        public boolean supportsModes() { return modesSupported; }

        /**
         * Null falls back to NORMAL; with link-all on, the chosen mode is pushed to every
         * same-owner, same-tier position in the registry.
         */
        public void setMode(GrowthMode newMode) {
            applyMode(newMode == null ? GrowthMode.NORMAL : newMode);
            if (linkAll && ownerId != null && m_58904_() instanceof ServerLevel level) {
                for (BlockPos pos : LinkNetwork.snapshot(level, ownerId, tier)) {
                    if (pos.equals(m_58899_())) continue;
                    // Registry positions may point at another block by now, so type, tier and
                    // owner are checked again before applying.
                    if (level.m_7702_(pos) instanceof TieredBE be && be.tier == tier && ownerId.equals(be.ownerId)) {
                        be.applyMode(mode);
                    }
                }
            }
        }

        /**
         * Recomputes idle demand for the new mode's power cost; it never propagates, so linked
         * updates cannot loop back.
         */
        private void applyMode(GrowthMode newMode) { mode = newMode; setIdleDemand(getPowerPerTick()); m_6596_(); markForUpdate(); syncBlockState(); }
        public boolean isLinkAll() { return linkAll; }

        /**
         * Unlike setMode, propagation does not depend on the current flag, so switching link-all
         * off also spreads to every linked accelerator.
         */
        public void setLinkAll(boolean value) {
            applyLinkAll(value);
            if (ownerId == null || !(m_58904_() instanceof ServerLevel level)) return;
            for (BlockPos pos : LinkNetwork.snapshot(level, ownerId, tier)) {
                if (pos.equals(m_58899_())) continue;
                if (level.m_7702_(pos) instanceof TieredBE be && be.tier == tier && ownerId.equals(be.ownerId)) be.applyLinkAll(value);
            }
        }

        private void applyLinkAll(boolean value) { linkAll = value; m_6596_(); markForUpdate(); }
        /**
         * Untracks the old owner (possibly null) before tracking the new one so the position never
         * sits under two owners; a null new owner leaves it untracked.
         */
        public void setOwner(UUID newOwner, String newOwnerName) {
            if (m_58904_() instanceof ServerLevel oldLevel) LinkNetwork.untrack(oldLevel, ownerId, tier, m_58899_());
            ownerId = newOwner; ownerName = newOwnerName;
            if (newOwner != null && m_58904_() instanceof ServerLevel level) LinkNetwork.track(level, newOwner, tier, m_58899_());
            m_6596_(); markForUpdate();
        }

        public String getOwnerName() { return ownerName; }
        /**
         * False for a missing owner or player, so unowned accelerators have no owner at all.
         */
        public boolean isOwner(Player player) { return ownerId != null && player != null && ownerId.equals(player.m_20148_()); }

        /**
         * Runs only when an owner UUID is known but no name is stored; an online player's profile
         * name takes priority over the custom-name fallback.
         */
        public void refreshOwnerName() {
            if (ownerId == null || ownerName != null) return;
            String name = null;
            if (m_58904_() instanceof ServerLevel level) { ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(ownerId); if (owner != null) name = owner.m_36316_().getName(); }
            // Fall back to the text after the last em dash of the custom name.
            if (name == null) { Component custom = m_7770_(); if (custom != null) { String raw = custom.getString(); int marker = raw.lastIndexOf('—'); name = (marker >= 0 ? raw.substring(marker + 1) : raw).trim(); } }
            // An empty result is ignored so the lookup is tried again later; storing the name goes
            // through setOwner, which re-tracks the same position.
            if (name != null && !name.isEmpty()) setOwner(ownerId, name);
        }

        /**
         * No owner gives 0; an owner off the server gives 1; on the server the registry count is
         * floored at 1 so this block is always counted.
         */
        public int countLinked() { return (ownerId == null || !(m_58904_() instanceof ServerLevel level)) ? (ownerId == null ? 0 : 1) : Math.max(1, LinkNetwork.count(level, ownerId, tier)); }
        public boolean isRedstonePause() { return redstonePause; }
        /**
         * Block state is synced at once so the lock shows without waiting for the next tick.
         */
        public void setRedstonePause(boolean value) { redstonePause = value; m_6596_(); markForUpdate(); syncBlockState(); }
        public void toggleRedstonePause() { setRedstonePause(!redstonePause); }
        /**
         * Locked only when the pause option is on and the level's m_276867_ check is true at this
         * position.
         */
        public boolean isRedstoneLocked() { return redstonePause && m_58904_() != null && m_58904_().m_276867_(m_58899_()); }
        public int getTier() { return tier; }
        public int getBaseMultiplier() { return multiplier; }
        /**
         * The mode's bonus is added to the base multiplier, while power below is multiplied by the
         * mode's factor.
         */
        public int getEffectiveMultiplier() { return multiplier + mode.multiplierBonus(); }
        public int getPowerPerTick() { return power * mode.powerMultiplier(); }
        public int getBuffer() { return buffer; }
        /**
         * Floors the buffer to a non-negative int, capped at Integer.MAX_VALUE.
         */
        public int getEnergyStoredAE() { return (int) Math.min(Integer.MAX_VALUE, Math.floor(Math.max(0, getAECurrentPower()))); }
        /**
         * Example: the tier-1 buffer of 32768 holding 8192 gives 25, and the comparator then reads
         * ceil(25 × 15 / 100) = 4.
         */
        public int getEnergyPercent() { return (int) Math.round(Mth.m_14008_(getAECurrentPower() / buffer, 0, 1) * 100); }
        public int getComparatorLevel() { return (int) Math.ceil(getEnergyPercent() * 15.0 / 100.0); }

        /**
         * Owner fields are written only when present, so loading tells missing from empty by key
         * presence.
         */
        @Override public void m_183515_(CompoundTag data) {
            super.m_183515_(data); data.m_128405_("GrowthMode", mode.id()); data.m_128379_("RedstonePause", redstonePause); data.m_128379_("LinkAll", linkAll);
            if (ownerId != null) data.m_128362_("Owner", ownerId); if (ownerName != null) data.m_128359_("OwnerName", ownerName);
        }

        @Override public void loadTag(CompoundTag data) {
            super.loadTag(data); mode = GrowthMode.fromId(data.m_128451_("GrowthMode")); redstonePause = data.m_128471_("RedstonePause"); linkAll = data.m_128471_("LinkAll");
            // Tag type 8 is the NBT string type, so a name stored under another type is ignored.
            ownerId = data.m_128403_("Owner") ? data.m_128342_("Owner") : null; ownerName = data.m_128425_("OwnerName", 8) ? data.m_128461_("OwnerName") : null;
            // A saved name goes through the same em-dash trim as the custom-name fallback; an
            // empty result becomes null so refreshOwnerName retries.
            if (ownerName != null) { int marker = ownerName.lastIndexOf('—'); ownerName = (marker >= 0 ? ownerName.substring(marker + 1) : ownerName).trim(); if (ownerName.isEmpty()) ownerName = null; }
            // The loaded mode may change the power cost, so idle demand is recomputed here.
            setIdleDemand(getPowerPerTick());
        }

        /**
         * Sends the custom name, or an empty string if there is none, limited to 128 characters.
         */
        @Override protected void writeToStream(FriendlyByteBuf data) { super.writeToStream(data); Component custom = m_7770_(); data.m_130072_(custom == null ? "" : custom.getString(), 128); }
        /**
         * Applies a received name only when it is non-empty and differs from the current one; true
         * is returned only in that case.
         */
        @Override protected boolean readFromStream(FriendlyByteBuf data) { String incomingName = data.m_130136_(128); Component current = m_7770_(); String existingName = current == null ? "" : current.getString(); if (!existingName.equals(incomingName) && !incomingName.isEmpty()) { setName(incomingName); return true; } return false; }
        /**
         * The name is refreshed before the menu opens so it can show the owner.
         */
        @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) { refreshOwnerName(); return new GrowthAcceleratorMenu(id, inv, this); }
        public AECableType getCableConnectionType(Direction direction) { return AECableType.COVERED; }
        /**
         * Clients read the POWERED property; on the server a locked block is unpowered, otherwise
         * a powered node or a buffer covering one tick's cost counts.
         */
        public boolean isPowered() { if (isClientSide()) return m_58900_().m_61143_(TieredBlock.POWERED); if (isRedstoneLocked()) return false; double required = getPowerPerTick(); return getMainNode().isPowered() || extractAEPower(required, Actionable.SIMULATE) + POWER_EPSILON >= required; }
        /**
         * Clients derive the answer from both block state properties, the server from the working
         * flag and the live lock check.
         */
        public boolean isWorking() { if (isClientSide()) return m_58900_().m_61143_(TieredBlock.POWERED) && !m_58900_().m_61143_(TieredBlock.REDSTONE_LOCKED); return working && !isRedstoneLocked(); }
        public boolean isActive() { return isWorking(); }
    }

    /**
     * Holds tier, speed and power only to show them as translated tooltip lines.
     */
    public static final class TieredItem extends BlockItem {
        private final int tier, multiplier, power;
        public TieredItem(Block block, Properties properties, int tier, int multiplier, int power) { super(block, properties); this.tier = tier; this.multiplier = multiplier; this.power = power; }
        @Override public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
            super.m_7373_(stack, level, tooltip, flag);
            tooltip.add(Component.m_237110_("tooltip.fentetia.tier", tier));
            tooltip.add(Component.m_237110_("tooltip.fentetia.speed", multiplier));
            tooltip.add(Component.m_237110_("tooltip.fentetia.power", power));
        }
    }

    /**
     * Arguments are tier, multiplier, power per tick, buffer and mode support: buffers grow from
     * 32K to 4M, and only tiers 3 and 4 support modes and open a menu.
     */
    private static TieredBE advancedBE(BlockPos pos, BlockState state) { return new TieredBE(ADVANCED_BE.get(), pos, state, 1, 2, 64, 32 * 1024, false); }
    private static TieredBE eliteBE(BlockPos pos, BlockState state) { return new TieredBE(ELITE_BE.get(), pos, state, 2, 4, 256, 128 * 1024, false); }
    private static TieredBE ultimateBE(BlockPos pos, BlockState state) { return new TieredBE(ULTIMATE_BE.get(), pos, state, 3, 8, 1024, 512 * 1024, true); }
    private static TieredBE quantumBE(BlockPos pos, BlockState state) { return new TieredBE(QUANTUM_BE.get(), pos, state, 4, 16, 8192, 4 * 1024 * 1024, true); }

    /**
     * Runs on the main thread after registration, when every registry object can be resolved, to
     * bind each block to its block entity type and each type to its item.
     */
    private void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            ADVANCED.get().setBlockEntity(TieredBE.class, ADVANCED_BE.get(), null, null);
            ELITE.get().setBlockEntity(TieredBE.class, ELITE_BE.get(), null, null);
            ULTIMATE.get().setBlockEntity(TieredBE.class, ULTIMATE_BE.get(), null, null);
            QUANTUM.get().setBlockEntity(TieredBE.class, QUANTUM_BE.get(), null, null);

            AEBaseBlockEntity.registerBlockEntityItem(ADVANCED_BE.get(), ADVANCED_ITEM.get());
            AEBaseBlockEntity.registerBlockEntityItem(ELITE_BE.get(), ELITE_ITEM.get());
            AEBaseBlockEntity.registerBlockEntityItem(ULTIMATE_BE.get(), ULTIMATE_ITEM.get());
            AEBaseBlockEntity.registerBlockEntityItem(QUANTUM_BE.get(), QUANTUM_ITEM.get());
        });
    }
}
