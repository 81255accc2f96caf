/*
 * Tests the rules under the jobs. For LinkNetwork they cover copies, counts per owner and tier,
 * and pruning of empty entries. For the tick they cover calls with zero ticks or a lock,
 * neighbours that are missing, untagged or mature, and how the grid and the buffer share the cost.
 * They also cover how modes and link-all spread, where the owner name comes from, how the data
 * slots split values into halves, which screen button sends which id, and when a streamed name is
 * taken. Most tests drive one grid call through Fixture.call and read the node's idle usage,
 * isWorking, the buffer or the block states.
 */
package com.fentetia;

import static com.fentetia.GrowthAcceleratorTiers.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import com.fentetia.gui.GrowthAcceleratorMenu;
import com.fentetia.gui.GrowthMode;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.KelpBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Vanilla;

/** The rules, branches and error paths the jobs rest on. */
class RulesTest extends Fixture {
    /**
     * Positions at y 0, used only as LinkNetwork keys and as a second placement spot.
     */
    final BlockPos a = new BlockPos(1, 0, 0), b = new BlockPos(2, 0, 0);
    /**
     * A random UUID that no joined player has, so no online name can be found for it.
     */
    final UUID owner = UUID.randomUUID();

    @Test void linkNetworkKeepsCopiesCountsPerOwnerAndTierAndPrunes() throws Exception {
        LinkNetwork.track(game.level, owner, 1, a);
        LinkNetwork.track(game.level, owner, 1, b);
        LinkNetwork.track(game.level, owner, 2, a);
        LinkNetwork.track(game.level, null, 1, a);
        List<BlockPos> snapshot = LinkNetwork.snapshot(game.level, owner, 1);
        // Clearing the snapshot leaves the count at 2, so snapshot hands back a copy.
        snapshot.clear();
        // Counts are kept per owner and tier, a null owner counts like any other, and an unknown
        // owner gives 0.
        assertEquals(List.of(2, 1, 1, 0), List.of(LinkNetwork.count(game.level, owner, 1), LinkNetwork.count(game.level, owner, 2), LinkNetwork.count(game.level, null, 1), LinkNetwork.count(game.level, UUID.randomUUID(), 1)));
        // Untracking a tier that was never tracked must not throw.
        LinkNetwork.untrack(game.level, owner, 3, a);
        // Untracks every pair three times over, so repeated and missing removals are tolerated.
        for (UUID id : new UUID[] {owner, owner, owner, null}) for (int tier : new int[] {1, 2}) for (BlockPos at : List.of(a, b)) LinkNetwork.untrack(game.level, id, tier, at);
        java.lang.reflect.Field data = LinkNetwork.class.getDeclaredField("DATA");
        data.setAccessible(true);
        // Once every entry is gone, the level's key is removed from DATA entirely.
        assertFalse(((Map<?, ?>) data.get(null)).containsKey(game.level));
    }

    @Test void zeroTicksOrALockDropToKeepAlive() {
        crop(Direction.NORTH, 0);
        TieredBE be = quantum();
        // A call with 0 ticks grows nothing and leaves the node at 1 AE/t.
        call(be, 0);
        assertEquals(List.of(0, 1.0), List.of(age(Direction.NORTH), be.getMainNode().idlePowerUsage));
        // With the pause on and a signal present, a call grows nothing, idles at 1 and reports not
        // working.
        be.setRedstonePause(true);
        game.level.signals.add(pos);
        be.setMode(GrowthMode.NORMAL);
        call(be, 10);
        assertEquals(List.of(0, 1.0, false), List.of(age(Direction.NORTH), be.getMainNode().idlePowerUsage, be.isWorking()));
    }

    @Test void noTargetOrAnUntaggedNeighbourIdles() {
        game.set(pos.m_121945_(Direction.NORTH), Vanilla.STONE.m_49966_());
        TieredBE be = quantum();
        grid(1e9, be);
        call(be, 10);
        // Stone north and nothing to grow elsewhere: the node idles, and the buffer stays at 0
        // even though the grid holds 1e9.
        assertEquals(List.of(1.0, false, 0), List.of(be.getMainNode().idlePowerUsage, be.isWorking(), be.getEnergyStoredAE()));
    }

    @Test void everyMaturityRule() {
        TieredBE be = quantum();
        grid(1e9, be);
        BlockState amethyst = Vanilla.BUDDING_AMETHYST.m_49966_();
        BlockPos budding = pos.m_121945_(Direction.NORTH);
        // Each case pairs a state for the block north of the accelerator with TRUE when that state
        // is mature. For budding amethyst, the second item is instead a block to put above it.
        Object[][] cases = {
            {Vanilla.NETHER_WART.m_49966_().m_61124_(NetherWartBlock.f_54967_, 3), true}, {Vanilla.NETHER_WART.m_49966_().m_61124_(NetherWartBlock.f_54967_, 2), false},
            {Vanilla.COCOA.m_49966_().m_61124_(CocoaBlock.f_51736_, 2), true}, {Vanilla.COCOA.m_49966_().m_61124_(CocoaBlock.f_51736_, 1), false},
            {Vanilla.SWEET_BERRY_BUSH.m_49966_().m_61124_(SweetBerryBushBlock.f_57244_, 3), true}, {Vanilla.SWEET_BERRY_BUSH.m_49966_().m_61124_(SweetBerryBushBlock.f_57244_, 2), false},
            {Vanilla.KELP.m_49966_().m_61124_(KelpBlock.f_53924_, 25), true}, {Vanilla.KELP.m_49966_().m_61124_(KelpBlock.f_53924_, 24), false},
            {Vanilla.WHEAT.m_49966_().m_61124_(net.minecraft.world.level.block.CropBlock.AGE, 7), true}, {Vanilla.WHEAT.m_49966_(), false},
            {amethyst, true}, {amethyst, Blocks.f_152495_}, {amethyst, Blocks.f_152494_}, {amethyst, Blocks.f_152493_}, {amethyst, Vanilla.WATER}, {amethyst, Vanilla.AIR}};
        for (Object[] c : cases) {
            game.set(budding, (BlockState) c[0]);
            // Every side of the budding position except SOUTH, which is the accelerator's own
            // position, gets stone, unless the case gives a block for UP.
            for (Direction side : Direction.values()) if (side != Direction.SOUTH) game.set(budding.m_121945_(side), (c[1] instanceof net.minecraft.world.level.block.Block open && side == Direction.UP ? open : Vanilla.STONE).m_49966_());
            call(be, 10);
            // Mature means not working: budding amethyst boxed in by stone counts as mature, while
            // each open block above makes it work.
            assertEquals(c[1] != Boolean.TRUE, be.isWorking(), () -> c[0] + " with " + c[1]);
        }
    }

    @Test void aPoweredGridChargesUpToTheFreeRoomAndLeavesTheBuffer() {
        crop(Direction.NORTH, 0);
        TieredBE be = quantum();
        // The buffer is left 1,000 AE short of full.
        be.injectAEPower(4194304 - 1000, Actionable.MODULATE);
        standin.Grid grid = grid(1e6, be);
        call(be, 10);
        // The call fills the buffer and the grid loses exactly those 1,000 AE, while the crop
        // still reaches AGE 7.
        assertEquals(List.of(4194304, 1e6 - 1000), List.of(be.getEnergyStoredAE(), grid.stored));
        assertEquals(7, age(Direction.NORTH));
    }

    @Test void withoutGridPowerTheBufferPaysOnlyTheWholeCost() {
        crop(Direction.NORTH, 0);
        TieredBE be = place(ADVANCED_ITEM, pos, steve);
        // 639 AE is 1 short of the 640 that 10 ticks at 64 AE/t cost. Without a grid nothing is
        // taken, nothing grows and the block is not working.
        be.injectAEPower(639, Actionable.MODULATE);
        call(be, 10);
        assertEquals(List.of(0, 639, false), List.of(age(Direction.NORTH), be.getEnergyStoredAE(), be.isWorking()));
        // At exactly 640 the buffer pays the whole cost, drops to 0 and the crop reaches AGE 2.
        be.injectAEPower(1, Actionable.MODULATE);
        call(be, 10);
        assertEquals(List.of(2, 0, true), List.of(age(Direction.NORTH), be.getEnergyStoredAE(), be.isWorking()));
    }

    @Test void modesFallBackToNormalAndSpreadOnlyWithLinkAll() {
        TieredBE be = quantum(), mine = place(QUANTUM_ITEM, a, steve);
        // With link-all off, OVERDRIVE stays on be.
        be.setMode(GrowthMode.OVERDRIVE);
        assertEquals(GrowthMode.NORMAL, mine.getMode());
        // A null mode falls back to NORMAL.
        be.setMode(null);
        assertEquals(GrowthMode.NORMAL, be.getMode());
        // Link-all is shared: setting it on mine turns it on for be, and clearing it on be clears
        // mine.
        mine.setLinkAll(true);
        assertTrue(be.isLinkAll());
        be.setLinkAll(false);
        assertFalse(mine.isLinkAll());
        // Changing the owner moves be from Steve's tier-4 list to Alex's.
        be.setOwner(alex.m_20148_(), "Alex");
        assertEquals(List.of(List.of(a), List.of(pos)), List.of(LinkNetwork.snapshot(game.level, steve.m_20148_(), 4), LinkNetwork.snapshot(game.level, alex.m_20148_(), 4)));
    }

    @Test void theOwnerNameComesFromTheOnlinePlayerThenTheCustomName() {
        TieredBE be = quantum();
        // An online owner gives his player name; the offline random owner gives "Bob", the part of
        // the custom name after the dash.
        for (Object[] c : new Object[][] {{steve.m_20148_(), "Steve"}, {owner, "Bob"}}) {
            CompoundTag data = new CompoundTag();
            data.m_128362_("Owner", (UUID) c[0]);
            data.m_128359_("customName", "Quantum Growth Accelerator \u2014 Bob");
            be.loadTag(data);
            be.refreshOwnerName();
            assertEquals(c[1], be.getOwnerName());
        }
        CompoundTag blank = new CompoundTag();
        blank.m_128362_("Owner", owner);
        // When nothing follows the dash in both names, the owner name is null before and after
        // refreshOwnerName.
        blank.m_128359_("customName", "Quantum \u2014 ");
        blank.m_128359_("OwnerName", "Quantum \u2014 ");
        be.loadTag(blank);
        assertNull(be.getOwnerName());
        be.refreshOwnerName();
        assertNull(be.getOwnerName());
    }

    @Test void dataSlotsCarryBothHalvesAndClicksChangeOnlyTheServer() {
        quantum();
        Client client = new Client(steve);
        GrowthAcceleratorMenu menu = open(steve, client);
        // Slots 2 and 3 carry the two 16-bit halves of the stored energy, so 0xFFFF in both gives
        // the int −1.
        menu.setData(2, (short) 0xFFFF);
        menu.setData(3, (short) 0xFFFF);
        assertEquals(-1, menu.getEnergyStored());
        // Pressing the server menu with the client's player returns true, yet the block entity
        // keeps NORMAL.
        assertTrue(steve.containerMenu.m_6366_(client.player, 2));
        assertEquals(GrowthMode.NORMAL, ((TieredBE) game.level.m_7702_(pos)).getMode());
        // A real click on the row at 41 + 136 reaches the server as mode 2, and its 40,960 AE/t
        // comes back to the client through the slots.
        client.click(140, 41 + 136 + 5);
        assertEquals(40960, menu.getPower());
    }

    @Test void theFlapLocksTheToggleForOthersAndEachButtonSendsItsId() {
        TieredBE be = quantum();
        Client client = new Client(alex);
        open(alex, client);
        client.click(125 + 117 + 5, 41 + 158 + 5);
        // For Alex, who is not the owner, the opened part shows "Owner only".
        assertTrue(client.render().texts.contains("Owner only"));
        // His click on the link toggle sends nothing: he gets no overlay message and link-all
        // stays off.
        client.click(1 + 8 + 5, 41 + 58 + 5);
        assertTrue(alex.overlay.isEmpty() && !be.isLinkAll());
        // The rows at 41 + 92, 114 and 136 send mode ids 0, 1 and 2; the loop runs from 2 down so
        // that each click changes the mode.
        for (int id = 2; id >= 0; id--) { client.click(140, 41 + new int[] {92, 114, 136}[id] + 5); assertEquals(GrowthMode.fromId(id), be.getMode()); }
        // The row at 41 + 158 in the main view toggles the redstone pause.
        client.click(140, 41 + 158 + 5);
        assertTrue(be.isRedstonePause());
    }

    @Test void readFromStreamTakesOnlyANewName() {
        TieredBE be = quantum();
        be.setName("Farm");
        // Both an empty name and the current name are refused, and "Farm" stays.
        for (String incoming : new String[] {"", "Farm"}) {
            FriendlyByteBuf data = new FriendlyByteBuf().m_130072_(incoming, 128);
            assertFalse(be.readFromStream(data));
            assertEquals("Farm", be.m_7770_().getString());
        }
        // A 129-character name, one over the 128 used for reading, makes either setName or
        // writeToStream throw.
        assertThrows(IllegalArgumentException.class, () -> { be.setName("x".repeat(129)); be.writeToStream(new FriendlyByteBuf()); });
    }
}
