/*
 * Checks each job end to end in the world Fixture builds. The jobs are registration and the
 * creative tab, the item tooltip, ownership and links on place and break, and growth and buffer
 * charging from grid ticks. They go on to the redstone pause, the menu buttons, the data slots,
 * the screen, the comparator, save and load, the name sent to the client and the tooltip host's
 * owner line. Each test reads its results back through the block entity, the block state,
 * LinkNetwork or the client's copy of the menu. The tests press menu buttons 0 to 2 for the modes,
 * 3 for the redstone pause and 4 for the link toggle.
 */
package com.fentetia;

import static com.fentetia.GrowthAcceleratorTiers.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.networking.GridFlags;
import appeng.api.util.AECableType;
import appeng.capabilities.Capabilities;
import com.fentetia.gui.GrowthAcceleratorMenu;
import com.fentetia.gui.GrowthAcceleratorScreen;
import com.fentetia.gui.GrowthMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Game;
import standin.Grid;
import standin.TooltipHost;

/** One test a job of jobs.md, each through the mod's start and the stand-in game. */
class JobsTest extends Fixture {
    @Test void j1LoadRegistersEverythingAndBindsItInSetup() {
        assertEquals("Growth Accelerators", TAB.get().getDisplayName().getString());
        assertSame(QUANTUM_ITEM.get(), TAB.get().getIconItem().getItem());
        // The tab lists the four tiers in this order: advanced, elite, ultimate, quantum.
        assertEquals(List.of(ADVANCED_ITEM.get(), ELITE_ITEM.get(), ULTIMATE_ITEM.get(), QUANTUM_ITEM.get()), TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals(List.of(ADVANCED.get()), ADVANCED_BE.get().validBlocks);
        TieredBE be = quantum();
        assertSame(QUANTUM_BE.get(), be.getType());
        assertSame(QUANTUM_ITEM.get(), be.getItemFromBlockEntity());
        // The node host capability resolves to the block entity itself, goes away after
        // invalidateCaps, and comes back after reviveCaps, for a null side as well.
        assertSame(be, be.getCapability(Capabilities.IN_WORLD_GRID_NODE_HOST, Direction.UP).resolve().orElseThrow());
        be.invalidateCaps();
        assertTrue(be.getCapability(Capabilities.IN_WORLD_GRID_NODE_HOST, Direction.UP).resolve().isEmpty());
        be.reviveCaps();
        assertSame(be, be.getCapability(Capabilities.IN_WORLD_GRID_NODE_HOST, null).resolve().orElseThrow());
        assertEquals(Set.of(GridFlags.REQUIRE_CHANNEL), be.getMainNode().flags);
        assertTrue(be.getMainNode().inWorld);
        // The node is exposed on the top and bottom only, and power goes in on the same two sides,
        // yet the cable type is COVERED on all six sides.
        assertEquals(Set.of(Direction.UP, Direction.DOWN), be.getMainNode().exposedSides);
        assertEquals(Set.of(Direction.UP, Direction.DOWN), be.powerSides);
        for (Direction side : Direction.values()) assertEquals(AECableType.COVERED, be.getCableConnectionType(side));
        // Made before use so that the screen opened by use lands on this client.
        Client client = new Client(steve);
        game.use(steve, pos);
        assertInstanceOf(GrowthAcceleratorScreen.class, client.screen);
    }

    @Test void j2ItemTooltipReadsTheLangFile() {
        List<Component> lines = new ArrayList<>();
        ADVANCED_ITEM.get().m_7373_(new ItemStack(ADVANCED_ITEM.get()), game.level, lines, null);
        // The 64 AE/t for the advanced tier is the rate behind the 640 AE that 10 ticks cost in j4
        // and in RulesTest.
        assertEquals(List.of("Tier 1", "Speed: x2", "Power: 64 AE/t"), lines.stream().map(Component::getString).toList());
    }

    @Test void j3PlacingByAPlayerOwnsAndLinksAndBreakingUnlinks() {
        TieredBE be = quantum();
        // Quantum stats: tier 4, base speed x16, 8192 AE/t and a buffer of 4,194,304 AE.
        assertEquals(List.of(4, 16, 8192, 4194304), List.of(be.getTier(), be.getBaseMultiplier(), be.getPowerPerTick(), be.getBuffer()));
        assertTrue(be.isOwner(steve));
        assertEquals("Steve", be.getOwnerName());
        assertEquals(List.of(pos), LinkNetwork.snapshot(game.level, steve.m_20148_(), 4));
        // A plain LivingEntity with a random UUID is not a player, so the block it places gets no
        // owner name and no links.
        TieredBE byMob = place(ELITE_ITEM, pos.m_121945_(Direction.EAST), new LivingEntity(game.level, java.util.UUID.randomUUID()));
        assertNull(byMob.getOwnerName());
        assertEquals(0, byMob.countLinked());
        // Breaking the owner's block removes it from his tier-4 list.
        game.remove(pos);
        assertEquals(List.of(), LinkNetwork.snapshot(game.level, steve.m_20148_(), 4));
    }

    @Test void j4GridTickGrowsTaggedNeighboursAndChargesTheBuffer() {
        crop(Direction.NORTH, 0);
        crop(Direction.UP, 0);
        // The wheat north of the block and the wheat above it are both neighbours the advanced
        // tier must grow.
        TieredBE be = place(ADVANCED_ITEM, pos, steve);
        Grid grid = grid(100_000, be);
        game.tick(grid, 10);
        // The advanced tier grows each crop from AGE 0 to 2 over the 10 ticks.
        assertEquals(2, age(Direction.NORTH));
        assertEquals(2, age(Direction.UP));
        assertTrue(powered());
        assertEquals(640 * 8, be.getEnergyStoredAE());
        // 100,000 − 640 − 5,120 = 94,240 is left, where 640 is 64 AE/t for 10 ticks and 5,120 is
        // what the buffer took.
        assertEquals(100_000 - 640 - 640 * 8, grid.stored);
        // At AGE 7, which RulesTest counts as mature wheat, there is nothing left to grow, so the
        // node drops to 1 AE/t and POWERED goes off.
        crop(Direction.NORTH, 7);
        crop(Direction.UP, 7);
        game.tick(grid, 10);
        assertEquals(1, be.getMainNode().idlePowerUsage);
        assertFalse(powered());
    }

    @Test void j5PauseWithASignalLocksTheBlock() {
        crop(Direction.NORTH, 0);
        TieredBE be = quantum();
        Grid grid = grid(1e9, be);
        // Using the block opens the server menu, so that steve.containerMenu exists before button
        // 3 is pressed.
        game.use(steve, pos);
        // The signal at the block's position is what the pause reacts to once it is on.
        game.level.signals.add(pos);
        steve.containerMenu.m_6366_(steve, 3);
        game.tick(grid, 10);
        // With the pause on and a signal present, the block is REDSTONE_LOCKED, nothing grows and
        // the node idles at 1.
        assertTrue(game.level.m_8055_(pos).m_61143_(TieredBlock.REDSTONE_LOCKED));
        assertEquals(0, age(Direction.NORTH));
        assertEquals(1, be.getMainNode().idlePowerUsage);
        // A second press of button 3 turns the pause off, and the quantum tier then takes the
        // wheat from AGE 0 to 7 in 10 ticks.
        steve.containerMenu.m_6366_(steve, 3);
        game.tick(grid, 10);
        assertEquals(7, age(Direction.NORTH));
    }

    @Test void j6UseOpensTheMenuOnlyForTiersWithModes() {
        place(ULTIMATE_ITEM, pos, steve);
        Client client = new Client(steve);
        // The ultimate tier opens a menu, answers CONSUME, and the client copy reports tier 3.
        assertEquals(InteractionResult.CONSUME, game.use(steve, pos));
        assertInstanceOf(GrowthAcceleratorMenu.class, steve.containerMenu);
        assertEquals(3, ((GrowthAcceleratorMenu) client.player.containerMenu).getTier());
        // Cleared so that the null check below shows that using the advanced tier opened nothing.
        steve.containerMenu = null;
        BlockPos at = pos.m_121945_(Direction.EAST);
        TieredBE advanced = place(ADVANCED_ITEM, at, steve);
        // This tag holds only the Owner UUID and no name, so loading it leaves the owner name
        // null.
        CompoundTag unnamed = new CompoundTag();
        unnamed.m_128362_("Owner", steve.m_20148_());
        advanced.loadTag(unnamed);
        assertNull(advanced.getOwnerName());
        // The advanced tier answers PASS and opens no menu, but using it still fills in the
        // owner's name from the online player.
        assertEquals(InteractionResult.PASS, game.use(steve, at));
        assertNull(steve.containerMenu);
        assertEquals("Steve", advanced.getOwnerName());
    }

    @Test void j7ModeButtonsSetStatsAndLinkAllSpreadsToTheOwnersSameTier() {
        // be and mine are Steve's quantum tiers, alexs is Alex's quantum tier, and ultimate is
        // Steve's tier 3.
        TieredBE be = quantum(), mine = place(QUANTUM_ITEM, new BlockPos(5, 64, 0), steve), alexs = place(QUANTUM_ITEM, new BlockPos(6, 64, 0), alex), ultimate = place(ULTIMATE_ITEM, new BlockPos(7, 64, 0), steve);
        Game elsewhere = Game.start(GrowthAcceleratorTiers.class);
        // A second Game gives this quantum tier a different level from all the others.
        TieredBE otherLevel = (TieredBE) elsewhere.place(pos, QUANTUM_ITEM.get(), elsewhere.join("Steve"));
        game.use(steve, pos);
        // Button 2 sets speed x20 and 40,960 AE/t (5 × 8192), which also becomes the idle usage;
        // mine stays NORMAL because link-all is off.
        steve.containerMenu.m_6366_(steve, 2);
        assertEquals(List.of(20, 40960), List.of(be.getEffectiveMultiplier(), be.getPowerPerTick()));
        assertEquals(40960, be.getMainNode().idlePowerUsage);
        assertEquals(GrowthMode.NORMAL, mine.getMode());
        // With link-all on, button 1 reaches mine only: the test expects it to skip the other
        // owner, the other tier and the other level.
        be.setLinkAll(true);
        steve.containerMenu.m_6366_(steve, 1);
        assertEquals(List.of(GrowthMode.ACCELERATED, GrowthMode.ACCELERATED, GrowthMode.NORMAL, GrowthMode.NORMAL, GrowthMode.NORMAL), List.of(be.getMode(), mine.getMode(), alexs.getMode(), ultimate.getMode(), otherLevel.getMode()));
        // Button 0 spreads NORMAL back to the linked block in the same way.
        steve.containerMenu.m_6366_(steve, 0);
        assertEquals(GrowthMode.NORMAL, mine.getMode());
    }

    @Test void j8LinkToggleIsTheOwnersAlone() {
        TieredBE be = quantum(), mine = place(QUANTUM_ITEM, new BlockPos(5, 64, 0), steve);
        game.use(steve, pos);
        // The owner's press returns true, flips link-all on both of his quantum tiers, and shows
        // "All" in his overlay.
        assertTrue(steve.containerMenu.m_6366_(steve, 4));
        assertTrue(be.isLinkAll() && mine.isLinkAll());
        assertEquals("All", steve.overlay.get(0).getString());
        steve.containerMenu.m_6366_(steve, 4);
        assertFalse(be.isLinkAll() || mine.isLinkAll());
        assertEquals("Single", steve.overlay.get(1).getString());
        // Alex is not the owner, so his press changes nothing and his overlay says "Owner only".
        game.use(alex, pos);
        alex.containerMenu.m_6366_(alex, 4);
        assertFalse(be.isLinkAll());
        assertEquals("Owner only", alex.overlay.get(0).getString());
        // Ids outside 0 to 4 are refused.
        assertFalse(alex.containerMenu.m_6366_(alex, -1));
        assertFalse(alex.containerMenu.m_6366_(alex, 5));
    }

    @Test void j9TheClientMenuGetsEveryValueThroughDataSlots() {
        TieredBE be = quantum();
        // 100,000 of 4,194,304 AE is about 2.4%, which the menu reports as 2; the link count is 1
        // because be is Steve's only quantum tier.
        be.injectAEPower(100_000, appeng.api.config.Actionable.MODULATE);
        be.setLinkAll(true);
        GrowthAcceleratorMenu menu = open(steve, new Client(steve));
        assertEquals(List.of(GrowthMode.NORMAL, 2, 100_000, 4194304, 4, 16, 8192, 1), List.of(menu.getMode(), menu.getEnergyPercent(), menu.getEnergyStored(), menu.getBuffer(), menu.getTier(), menu.getMultiplier(), menu.getPower(), menu.getLinkCount()));
        assertEquals(List.of(false, false, true, true), List.of(menu.isWorking(), menu.isRedstonePause(), menu.isLinkAll(), menu.isLinkOwned()));
        // Reach is measured from the block centre at z 0.5: 7.9 away keeps the menu open, 8.1 away
        // closes it.
        steve.z = 0.5 + 7.9;
        assertTrue(steve.containerMenu.m_6875_(steve));
        steve.z = 0.5 + 8.1;
        assertFalse(steve.containerMenu.m_6875_(steve));
        // Shift-clicking slot 0 moves nothing.
        assertSame(ItemStack.f_41583_, steve.containerMenu.m_7648_(steve, 0));
    }

    @Test void j10TheScreenShowsTheMenuAndItsButtonsReachTheServer() {
        TieredBE be = quantum();
        Client client = new Client(steve);
        open(steve, client);
        // The texts expected on opening: name, status, the stats, an empty buffer and the three
        // mode buttons.
        assertTrue(client.render().texts.containsAll(List.of("Quantum Growth Accelerator", "Idle", "Ignored", "Tier 4", "x16", "Power: 8192 AE/t", "Normal mode", "Energy: 0 / 4194304 AE", "0%", "Normal", "Accelerated", "Overdrive", "Redstone: Ignored", "Link: Single")));
        // The click at (247, 204) opens the part that shows "Linked: 1" and "Single"; for the
        // owner it has no "Owner only".
        client.click(125 + 117 + 5, 41 + 158 + 5);
        List<String> flap = client.render().texts;
        assertTrue(flap.containsAll(List.of("Linked: 1", "Single")));
        assertFalse(flap.contains("Owner only"));
        // The click at (14, 104) hits the link toggle in that part, and the main view then reads
        // "Link: All".
        client.click(1 + 8 + 5, 41 + 58 + 5);
        assertTrue(be.isLinkAll());
        assertTrue(client.render().texts.contains("Link: All"));
    }

    @Test void j11ComparatorFollowsTheBufferFill() {
        TieredBE be = quantum();
        List<Integer> levels = new ArrayList<>();
        // Injects 0, then half of 4,194,304, then the other half, and reads the comparator after
        // each step.
        for (double fill : new double[] {0, 2097152, 2097152}) { be.injectAEPower(fill, appeng.api.config.Actionable.MODULATE); levels.add(QUANTUM.get().m_6782_(be.m_58900_(), game.level, pos)); }
        // An empty buffer gives 0, a half-full one gives 8 and a full one gives 15.
        assertEquals(List.of(0, 8, 15), levels);
    }

    @Test void j12SaveAndLoadKeepTheSettingsAndOwner() {
        TieredBE be = quantum();
        be.setMode(GrowthMode.OVERDRIVE);
        be.setRedstonePause(true);
        be.setLinkAll(true);
        CompoundTag data = be.saveWithoutMetadata();
        // OwnerName is replaced with a label-style string, and the loaded owner name is still
        // expected to be "Steve".
        data.m_128359_("OwnerName", "Quantum Growth Accelerator \u2014 Steve");
        TieredBE loaded = QUANTUM_BE.get().create(pos, be.m_58900_());
        loaded.load(data);
        assertEquals(List.of(GrowthMode.OVERDRIVE, true, true, true), List.of(loaded.getMode(), loaded.isRedstonePause(), loaded.isLinkAll(), loaded.isOwner(steve)));
        assertEquals("Steve", loaded.getOwnerName());
        // The loaded OVERDRIVE mode sets 40,960 AE/t idle usage at once, without a tick.
        assertEquals(40960, loaded.getMainNode().idlePowerUsage);
    }

    @Test void j13TheCustomNameReachesTheClient() {
        TieredBE be = quantum(), client = QUANTUM_BE.get().create(pos, be.m_58900_());
        be.setName("Wheat farm");
        FriendlyByteBuf data = new FriendlyByteBuf();
        be.writeToStream(data);
        // readFromStream returns true because the incoming name differs from the empty one the new
        // entity has.
        assertTrue(client.readFromStream(data));
        assertEquals("Wheat farm", client.m_7770_().getString());
    }

    @Test void j14TheTooltipHostShowsTheOwnerLine() {
        TooltipHost host = new TooltipHost();
        // Alex sees the owner's line; with a null placer the block has no owner and the body is
        // empty.
        assertEquals(List.of("Owner: Steve"), host.body(alex, quantum()));
        assertEquals(List.of(), host.body(alex, place(QUANTUM_ITEM, pos.m_121945_(Direction.EAST), null)));
    }
}
