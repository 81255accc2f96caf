/*
 * Checks each job end to end in the world Fixture builds, with every block placed facing NORTH.
 * The jobs are registration and the creative tab, the item tooltip, ownership, the label name and
 * links, growth and charging from grid ticks, and the redstone pause. They continue with the menu
 * buttons, data slots, screen, comparator, save and load, the name sent to the client, the tooltip
 * host, and energy put in through the level's energy capability. Results are read back through the
 * block entity, block states, LinkNetwork, level capabilities or the client's menu copy. Buttons 0
 * to 2 set the modes, 3 toggles the redstone pause and 4 toggles link-all.
 */
package com.fentetia;

import static com.fentetia.GrowthAcceleratorTiers.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.networking.GridFlags;
import appeng.api.util.AECableType;
import com.fentetia.gui.GrowthAcceleratorMenu;
import com.fentetia.gui.GrowthAcceleratorScreen;
import com.fentetia.gui.GrowthMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Game;
import standin.Grid;
import standin.TooltipHost;

/** One test a job of jobs.md, each through the mod's start and the stand-in game. */
class JobsTest extends Fixture
{
    @Test
    void j1LoadRegistersEverythingAndBindsItInSetup()
    {
        final CreativeModeTab tab = TAB.get();
        final List<Object> shown = new ArrayList<>();
        // The tab's generator is run to collect the items it shows, in the order it adds them.
        tab.generator().accept(new CreativeModeTab.ItemDisplayParameters(), shown::add);
        assertEquals("Growth Accelerators", tab.title().getString());
        assertSame(QUANTUM_ITEM.get(), tab.icon().get().item());
        assertEquals(List.of(ADVANCED_ITEM.get(), ELITE_ITEM.get(), ULTIMATE_ITEM.get(), QUANTUM_ITEM.get()), shown);
        assertEquals(List.of(ADVANCED.get()), ADVANCED_BE.get().validBlocks);
        final TieredBE be = quantum();
        assertSame(QUANTUM_BE.get(), be.getType());
        assertSame(QUANTUM_ITEM.get(), be.getItemFromBlockEntity());
        // The level's capability lookup at the block's position returns the block entity itself as
        // the node host.
        assertSame(be, game.level.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, pos, Direction.UP));
        assertEquals(Set.of(GridFlags.REQUIRE_CHANNEL), be.getMainNode().flags);
        assertTrue(be.getMainNode().inWorld);
        // Facing NORTH, the node is exposed north and south only, and power sides match.
        assertEquals(Set.of(Direction.NORTH, Direction.SOUTH), be.getMainNode().exposedSides);
        assertEquals(Set.of(Direction.NORTH, Direction.SOUTH), be.getPowerSides());
        for (final Direction side : Direction.values())
        {
            // Cables connect COVERED on those two sides and NONE on the other four.
            assertEquals(Set.of(Direction.NORTH, Direction.SOUTH).contains(side) ? AECableType.COVERED : AECableType.NONE, be.getCableConnectionType(side));
        }
        // Made before use so that the screen opened by use lands on this client.
        final Client client = new Client(steve);
        game.use(steve, pos);
        assertInstanceOf(GrowthAcceleratorScreen.class, client.screen);
    }

    @Test
    void j2ItemTooltipReadsTheLangFile()
    {
        final List<String> lines = new ArrayList<>();
        ADVANCED_ITEM.get().appendHoverText(new ItemStack(ADVANCED_ITEM.get()), null, null, line -> lines.add(line.getString()), null);
        // The 64 AE/t of the advanced tier is the rate behind the 640 AE that 10 ticks cost in j4.
        assertEquals(List.of("Tier 1", "Speed: x2", "Power: 64 AE/t"), lines);
    }

    @Test
    void j3PlacingByAPlayerOwnsLabelsAndLinksAndBreakingUnlinks()
    {
        final TieredBE be = quantum();
        // Quantum stats: tier 4, base speed x16, 8192 AE/t and a buffer of 4,194,304 AE.
        assertEquals(List.of(4, 16, 8192, 4194304), List.of(be.getTier(), be.getBaseMultiplier(), be.getPowerPerTick(), be.getBuffer()));
        assertTrue(be.isOwner(steve));
        assertEquals("Steve", be.getOwnerName());
        // A player placement also sets the custom name to the tier name, a dash and the owner.
        assertEquals("Quantum Growth Accelerator \u2014 Steve", be.getCustomName().getString());
        assertEquals(List.of(pos), LinkNetwork.snapshot(game.level, steve.getUUID(), 4));
        // A plain LivingEntity is not a player, so its block gets no owner, no custom name and no
        // links.
        final TieredBE byMob = place(ELITE_ITEM, pos.relative(Direction.EAST), new LivingEntity(game.level, UUID.randomUUID()));
        assertNull(byMob.getOwnerName());
        assertNull(byMob.getCustomName());
        assertEquals(0, byMob.countLinked());
        // Breaking the owner's block removes it from his tier-4 list.
        game.remove(pos);
        assertEquals(List.of(), LinkNetwork.snapshot(game.level, steve.getUUID(), 4));
    }

    @Test
    void j4GridTickGrowsTaggedNeighboursAndChargesTheBuffer()
    {
        crop(Direction.NORTH, 0);
        crop(Direction.UP, 0);
        final TieredBE be = place(ADVANCED_ITEM, pos, steve);
        final Grid grid = grid(100_000, be);
        game.tick(grid, 10);
        // The advanced tier grows the wheat north and above from AGE 0 to 2 over 10 ticks.
        assertEquals(List.of(2, 2), List.of(age(Direction.NORTH), age(Direction.UP)));
        assertTrue(powered());
        assertEquals(640 * 8, be.getEnergyStoredAE());
        // 100,000 − 640 − 5,120 = 94,240 is left, where 640 is 64 AE/t for 10 ticks and 5,120 is
        // what the buffer took.
        assertEquals(100_000 - 640 - 640 * 8, grid.stored);
        // With both crops at AGE 7 there is nothing to grow, so the node idles at 1 and POWERED
        // goes off.
        crop(Direction.NORTH, 7);
        crop(Direction.UP, 7);
        game.tick(grid, 10);
        assertEquals(1, be.getMainNode().idlePowerUsage);
        assertFalse(powered());
    }

    @Test
    void j5PauseWithASignalLocksTheBlock()
    {
        crop(Direction.NORTH, 0);
        final TieredBE be = quantum();
        final Grid grid = grid(1e9, be);
        // Using the block first opens the server menu that button 3 is pressed on.
        game.use(steve, pos);
        game.level.signals.add(pos);
        steve.containerMenu.clickMenuButton(steve, 3);
        game.tick(grid, 10);
        // With the pause on and a signal present, the block is REDSTONE_LOCKED, nothing grows and
        // the node idles at 1.
        assertTrue(game.level.getBlockState(pos).getValue(TieredBlock.REDSTONE_LOCKED));
        assertEquals(0, age(Direction.NORTH));
        assertEquals(1, be.getMainNode().idlePowerUsage);
        // A second press turns the pause off, and the quantum tier takes the wheat from AGE 0 to 7
        // in 10 ticks.
        steve.containerMenu.clickMenuButton(steve, 3);
        game.tick(grid, 10);
        assertEquals(7, age(Direction.NORTH));
    }

    @Test
    void j6UseOpensTheMenuOnlyForTiersWithModes()
    {
        place(ULTIMATE_ITEM, pos, steve);
        final Client client = new Client(steve);
        // The ultimate tier opens a menu, answers SUCCESS, and the client copy reports tier 3.
        assertEquals(InteractionResult.SUCCESS, game.use(steve, pos));
        assertInstanceOf(GrowthAcceleratorMenu.class, steve.containerMenu);
        assertEquals(3, ((GrowthAcceleratorMenu) client.player.containerMenu).getTier());
        // Cleared so that the null check below shows that using the advanced tier opened nothing.
        steve.containerMenu = null;
        final BlockPos at = pos.relative(Direction.EAST);
        final TieredBE advanced = place(ADVANCED_ITEM, at, steve);
        final CompoundTag unnamed = new CompoundTag();
        // The tag holds only the Owner UUID, written through UUIDUtil.CODEC, so loading it leaves
        // the owner name null.
        new ValueOutput(unnamed).store("Owner", UUIDUtil.CODEC, steve.getUUID());
        advanced.load(unnamed);
        assertNull(advanced.getOwnerName());
        // The advanced tier answers PASS and opens no menu, but using it still fills in the
        // owner's name from the online player.
        assertEquals(InteractionResult.PASS, game.use(steve, at));
        assertNull(steve.containerMenu);
        assertEquals("Steve", advanced.getOwnerName());
    }

    @Test
    void j7ModeButtonsSetStatsAndLinkAllSpreadsToTheOwnersSameTier()
    {
        final TieredBE be = quantum();
        // mine is Steve's second quantum tier, alexs is Alex's, and ultimate is Steve's tier 3.
        final TieredBE mine = place(QUANTUM_ITEM, new BlockPos(5, 64, 0), steve);
        final TieredBE alexs = place(QUANTUM_ITEM, new BlockPos(6, 64, 0), alex);
        final TieredBE ultimate = place(ULTIMATE_ITEM, new BlockPos(7, 64, 0), steve);
        final Game elsewhere = Game.start(GrowthAcceleratorTiers.class);
        // A second Game gives this block a level of its own.
        final TieredBE otherLevel = (TieredBE) elsewhere.place(pos, QUANTUM_ITEM.get(), elsewhere.join("Steve"), Direction.NORTH);
        game.use(steve, pos);
        // Button 2 sets speed x20 and 40,960 AE/t (5 × 8192), which also becomes the idle usage;
        // mine stays NORMAL while link-all is off.
        steve.containerMenu.clickMenuButton(steve, 2);
        assertEquals(List.of(20, 40960), List.of(be.getEffectiveMultiplier(), be.getPowerPerTick()));
        assertEquals(40960, be.getMainNode().idlePowerUsage);
        assertEquals(GrowthMode.NORMAL, mine.getMode());
        // With link-all on, button 1 reaches mine only, not the other owner, the other tier or the
        // other level.
        be.setLinkAll(true);
        steve.containerMenu.clickMenuButton(steve, 1);
        assertEquals(List.of(GrowthMode.ACCELERATED, GrowthMode.ACCELERATED, GrowthMode.NORMAL, GrowthMode.NORMAL, GrowthMode.NORMAL),
                List.of(be.getMode(), mine.getMode(), alexs.getMode(), ultimate.getMode(), otherLevel.getMode()));
        // Button 0 spreads NORMAL back to the linked block.
        steve.containerMenu.clickMenuButton(steve, 0);
        assertEquals(GrowthMode.NORMAL, mine.getMode());
    }

    @Test
    void j8LinkToggleIsTheOwnersAlone()
    {
        final TieredBE be = quantum();
        final TieredBE mine = place(QUANTUM_ITEM, new BlockPos(5, 64, 0), steve);
        game.use(steve, pos);
        // The owner's press returns true, sets link-all on both of his quantum tiers and shows
        // "All".
        assertTrue(steve.containerMenu.clickMenuButton(steve, 4));
        assertTrue(be.isLinkAll() && mine.isLinkAll());
        assertEquals("All", steve.overlay.get(0).getString());
        steve.containerMenu.clickMenuButton(steve, 4);
        assertFalse(be.isLinkAll() || mine.isLinkAll());
        assertEquals("Single", steve.overlay.get(1).getString());
        // Alex is not the owner, so his press changes nothing and his overlay says "Owner only".
        game.use(alex, pos);
        alex.containerMenu.clickMenuButton(alex, 4);
        assertFalse(be.isLinkAll());
        assertEquals("Owner only", alex.overlay.get(0).getString());
        // Ids outside 0 to 4 are refused.
        assertFalse(alex.containerMenu.clickMenuButton(alex, -1));
        assertFalse(alex.containerMenu.clickMenuButton(alex, 5));
    }

    @Test
    void j9TheClientMenuGetsEveryValueThroughDataSlots()
    {
        final TieredBE be = quantum();
        be.injectAEPower(100_000, Actionable.MODULATE);
        be.setLinkAll(true);
        final GrowthAcceleratorMenu menu = open(steve, new Client(steve));
        // 100,000 of 4,194,304 AE is about 2.4%, reported as 2; the link count is 1 because be is
        // Steve's only quantum tier.
        assertEquals(List.of(GrowthMode.NORMAL, 2, 100_000, 4194304, 4, 16, 8192, 1),
                List.of(menu.getMode(), menu.getEnergyPercent(), menu.getEnergyStored(), menu.getBuffer(), menu.getTier(), menu.getMultiplier(), menu.getPower(), menu.getLinkCount()));
        assertEquals(List.of(false, false, true, true), List.of(menu.isWorking(), menu.isRedstonePause(), menu.isLinkAll(), menu.isLinkOwned()));
        // Reach is measured from the block centre at z 0.5: 7.9 away keeps the menu open, 8.1 away
        // closes it.
        steve.z = 0.5 + 7.9;
        assertTrue(steve.containerMenu.stillValid(steve));
        steve.z = 0.5 + 8.1;
        assertFalse(steve.containerMenu.stillValid(steve));
        // Shift-clicking slot 0 moves nothing.
        assertSame(ItemStack.EMPTY, steve.containerMenu.quickMoveStack(steve, 0));
    }

    @Test
    void j10TheScreenShowsTheMenuAndItsButtonsReachTheServer()
    {
        final TieredBE be = quantum();
        final Client client = new Client(steve);
        open(steve, client);
        assertTrue(client.render().texts.containsAll(List.of("Quantum Growth Accelerator", "Idle", "Ignored", "Tier 4", "x16", "Power: 8192 AE/t",
                "Normal mode", "Energy: 0 / 4194304 AE", "0%", "Normal", "Accelerated", "Overdrive", "Redstone: Ignored", "Link: Single")));
        // The click at (247, 204) opens the part that shows "Linked: 1" and "Single", with no
        // "Owner only" for the owner.
        client.click(125 + 117 + 5, 41 + 158 + 5);
        final List<String> flap = client.render().texts;
        assertTrue(flap.containsAll(List.of("Linked: 1", "Single")));
        assertFalse(flap.contains("Owner only"));
        // The click at (14, 104) hits the link toggle in that part, and the main view then reads
        // "Link: All".
        client.click(1 + 8 + 5, 41 + 58 + 5);
        assertTrue(be.isLinkAll());
        assertTrue(client.render().texts.contains("Link: All"));
    }

    @Test
    void j11ComparatorFollowsTheBufferFill()
    {
        final TieredBE be = quantum();
        final List<Integer> levels = new ArrayList<>();
        // Injects 0, then half of 4,194,304, then the other half; the comparator reads 0, 8 and
        // 15.
        for (final double fill : new double[] {0, 2097152, 2097152})
        {
            be.injectAEPower(fill, Actionable.MODULATE);
            levels.add(QUANTUM.get().getAnalogOutputSignal(be.getBlockState(), game.level, pos, Direction.NORTH));
        }
        assertEquals(List.of(0, 8, 15), levels);
    }

    @Test
    void j12SaveAndLoadKeepTheSettingsAndOwner()
    {
        final TieredBE be = quantum();
        be.setMode(GrowthMode.OVERDRIVE);
        be.setRedstonePause(true);
        be.setLinkAll(true);
        // A new entity of the same type loads what be saved.
        final TieredBE loaded = QUANTUM_BE.get().create(pos, be.getBlockState());
        loaded.load(be.saveWithoutMetadata());
        assertEquals(List.of(GrowthMode.OVERDRIVE, true, true, true), List.of(loaded.getMode(), loaded.isRedstonePause(), loaded.isLinkAll(), loaded.isOwner(steve)));
        assertEquals("Steve", loaded.getOwnerName());
        // The loaded OVERDRIVE mode sets 40,960 AE/t idle usage without a tick.
        assertEquals(40960, loaded.getMainNode().idlePowerUsage);
        // A call, a save and load on the same entity, and another call: with no crops around it
        // idles at 1 afterwards.
        call(be, 10);
        be.load(be.saveWithoutMetadata());
        call(be, 10);
        assertEquals(1, be.getMainNode().idlePowerUsage);
        // A block placed with no placer saves neither Owner nor OwnerName.
        final CompoundTag unowned = place(QUANTUM_ITEM, pos.relative(Direction.EAST), null).saveWithoutMetadata();
        assertFalse(unowned.contains("Owner") || unowned.contains("OwnerName"));
    }

    @Test
    void j13TheCustomNameReachesTheClient()
    {
        final TieredBE be = quantum();
        final TieredBE client = QUANTUM_BE.get().create(pos, be.getBlockState());
        final RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf();
        be.writeToStream(data);
        // The fresh entity has no name, so it takes the streamed one and returns true.
        assertTrue(client.readFromStream(data));
        // The label set on placement is what reaches the client.
        assertEquals("Quantum Growth Accelerator \u2014 Steve", client.getCustomName().getString());
    }

    @Test
    void j14TheTooltipHostShowsTheOwnerLine()
    {
        final TooltipHost host = new TooltipHost();
        // Alex sees the owner's line; with a null placer the body is empty.
        assertEquals(List.of("Owner: Steve"), host.body(alex, quantum()));
        assertEquals(List.of(), host.body(alex, place(QUANTUM_ITEM, pos.relative(Direction.EAST), null)));
    }

    @Test
    void j15EnergyFillsTheBufferThroughTopAndBottomOnly()
    {
        final TieredBE be = quantum();
        // Both inserts on the top and bottom are accepted in full, yet the buffer shows 2,000 AE,
        // so 4,000 inserted units became 2,000 AE.
        assertEquals(2000, game.level.getCapability(Capabilities.Energy.BLOCK, pos, Direction.UP).insert(2000));
        assertEquals(2000, game.level.getCapability(Capabilities.Energy.BLOCK, pos, Direction.DOWN).insert(2000));
        assertEquals(2000, be.getEnergyStoredAE());
        // Every other side, and a null side, gives no energy capability.
        for (final Direction side : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, null})
        {
            assertNull(game.level.getCapability(Capabilities.Energy.BLOCK, pos, side));
        }
    }
}
