/*
 * Checks the rules the growth accelerator depends on, each test building a device with the
 * inherited Fixture helpers and then driving it through a tick call, saved data, a menu or a
 * client click. Link membership is tracked per level, owner and tier in LinkNetwork, and several
 * tests read it back to see where a setting or an owner change spread. Power tests watch both the
 * device's own buffer and the grid's store, so the order of charging, paying and idling shows in
 * the numbers asserted.
 */
package com.fentetia;

import static com.fentetia.GrowthAcceleratorTiers.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.orientation.OrientationStrategies;
import appeng.api.util.AECableType;
import com.fentetia.gui.GrowthAcceleratorMenu;
import com.fentetia.gui.GrowthMode;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.KelpBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Grid;
import standin.Vanilla;

/** The rules, branches and error paths the jobs rest on. */
class RulesTest extends Fixture
{
    /**
     * Two positions beside each other, used as link-network members and as the spot for a second
     * device.
     */
    final BlockPos a = new BlockPos(1, 0, 0), b = new BlockPos(2, 0, 0);
    /**
     * A random UUID that no player in the fixture has, so a name for it can only come from saved
     * data.
     */
    final UUID owner = UUID.randomUUID();

    @Test
    void linkNetworkKeepsCopiesCountsPerOwnerAndTierIgnoresNoOwnerAndPrunes() throws Exception
    {
        // Tier 1 gets a and b, tier 2 gets a. The null-owner entry must be dropped, which is why
        // its count below is 0.
        LinkNetwork.track(game.level, owner, 1, a);
        LinkNetwork.track(game.level, owner, 1, b);
        LinkNetwork.track(game.level, owner, 2, a);
        LinkNetwork.track(game.level, null, 1, a);
        // Clearing the returned list must leave the tracked set intact, so snapshot hands out a
        // copy.
        LinkNetwork.snapshot(game.level, owner, 1).clear();
        assertEquals(List.of(2, 1, 0, 0), List.of(LinkNetwork.count(game.level, owner, 1), LinkNetwork.count(game.level, owner, 2),
                LinkNetwork.count(game.level, null, 1), LinkNetwork.count(game.level, UUID.randomUUID(), 1)));
        // Untracking a tier that was never tracked must not throw.
        LinkNetwork.untrack(game.level, owner, 3, a);
        // Removing every entry should prune the level itself from the private DATA map, which is
        // read by reflection below.
        for (final int tier : new int[] {1, 2}) for (final BlockPos at : List.of(a, b)) LinkNetwork.untrack(game.level, owner, tier, at);
        final Field data = LinkNetwork.class.getDeclaredField("DATA");
        data.setAccessible(true);
        assertFalse(((Map<?, ?>) data.get(null)).containsKey(game.level));
    }

    @Test
    void zeroTicksOrALockDropToKeepAlive()
    {
        crop(Direction.NORTH, 0);
        final TieredBE be = quantum();
        // A call with zero elapsed ticks grows nothing and leaves the idle draw at 1.
        call(be, 0);
        assertEquals(List.of(0, 1.0), List.of(age(Direction.NORTH), be.getMainNode().idlePowerUsage));
        // The pause flag plus a redstone signal at the device lock it, so even ten ticks in NORMAL
        // mode keep the crop at age 0 and the device idle.
        be.setRedstonePause(true);
        game.level.signals.add(pos);
        be.setMode(GrowthMode.NORMAL);
        call(be, 10);
        assertEquals(List.of(0, 1.0, false), List.of(age(Direction.NORTH), be.getMainNode().idlePowerUsage, be.isWorking()));
    }

    @Test
    void noTargetIdlesAndAPauseToggleKeepsTheIdleDrawTrue()
    {
        // Stone is not a target, so the device idles, and the 1e9 grid charges nothing into its
        // buffer.
        game.set(pos.relative(Direction.NORTH), Vanilla.STONE.defaultBlockState());
        final TieredBE be = quantum();
        grid(1e9, be);
        call(be, 10);
        assertEquals(List.of(1.0, false, 0), List.of(be.getMainNode().idlePowerUsage, be.isWorking(), be.getEnergyStoredAE()));
        // Toggling the pause raises the idle draw to 8192 until the next call, which drops it back
        // to 1 because there is still no target.
        be.toggleRedstonePause();
        assertEquals(8192, be.getMainNode().idlePowerUsage);
        call(be, 10);
        assertEquals(1, be.getMainNode().idlePowerUsage);
    }

    @Test
    void everyMaturityRule()
    {
        final TieredBE be = quantum();
        grid(1e9, be);
        final BlockState amethyst = Vanilla.BUDDING_AMETHYST.defaultBlockState();
        final BlockPos budding = pos.relative(Direction.NORTH);
        // Each row is a block state and either a flag or a block. true means mature, so the device
        // must idle. false means not yet mature. A Block is placed on top of the budding amethyst.
        // Ages split at 3/2 for nether wart, 2/1 for cocoa, 3/2 for berries, 25/24 for kelp and
        // 7/0 for wheat.
        final Object[][] cases = {
            {Vanilla.NETHER_WART.defaultBlockState().setValue(NetherWartBlock.AGE, 3), true}, {Vanilla.NETHER_WART.defaultBlockState().setValue(NetherWartBlock.AGE, 2), false},
            {Vanilla.COCOA.defaultBlockState().setValue(CocoaBlock.AGE, 2), true}, {Vanilla.COCOA.defaultBlockState().setValue(CocoaBlock.AGE, 1), false},
            {Vanilla.SWEET_BERRY_BUSH.defaultBlockState().setValue(SweetBerryBushBlock.AGE, 3), true}, {Vanilla.SWEET_BERRY_BUSH.defaultBlockState().setValue(SweetBerryBushBlock.AGE, 2), false},
            {Vanilla.KELP.defaultBlockState().setValue(KelpBlock.AGE, 25), true}, {Vanilla.KELP.defaultBlockState().setValue(KelpBlock.AGE, 24), false},
            {Vanilla.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7), true}, {Vanilla.WHEAT.defaultBlockState(), false},
            {amethyst, true}, {amethyst, Blocks.SMALL_AMETHYST_BUD}, {amethyst, Blocks.MEDIUM_AMETHYST_BUD}, {amethyst, Blocks.LARGE_AMETHYST_BUD}, {amethyst, Vanilla.WATER}, {amethyst, Vanilla.AIR}};
        for (final Object[] c : cases)
        {
            game.set(budding, (BlockState) c[0]);
            for (final Direction side : Direction.values())
            {
                // Every side but SOUTH, the side facing the device, is walled with stone. Only the
                // top may get the row's block, so amethyst with any bud, water or air above still
                // counts as growable.
                if (side != Direction.SOUTH) game.set(budding.relative(side), (c[1] instanceof final Block open && side == Direction.UP ? open : Vanilla.STONE).defaultBlockState());
            }
            call(be, 10);
            // The identity check works because the boxed literal true is Boolean.TRUE.
            assertEquals(c[1] != Boolean.TRUE, be.isWorking(), () -> c[0] + " with " + c[1]);
        }
    }

    @Test
    void aPoweredGridChargesUpToTheFreeRoomAndLeavesTheBuffer()
    {
        crop(Direction.NORTH, 0);
        final TieredBE be = quantum();
        // This leaves exactly 1000 AE of free room in the 4194304 buffer.
        be.injectAEPower(4194304 - 1000, Actionable.MODULATE);
        final Grid grid = grid(1e6, be);
        call(be, 10);
        // The grid tops the buffer up by that 1000 and no more, so 1e6 becomes 999000, and ten
        // ticks take the wheat to age 7.
        assertEquals(List.of(4194304, 1e6 - 1000), List.of(be.getEnergyStoredAE(), grid.stored));
        assertEquals(7, age(Direction.NORTH));
    }

    @Test
    void withoutGridPowerTheBufferPaysOnlyTheWholeCost()
    {
        crop(Direction.NORTH, 0);
        final TieredBE be = place(ADVANCED_ITEM, pos, steve);
        // With no grid, 639 AE is one short of the 640 the ten-tick call needs, so nothing is
        // spent. After one more AE, all 640 are paid and the crop reaches age 2.
        be.injectAEPower(639, Actionable.MODULATE);
        call(be, 10);
        assertEquals(List.of(0, 639, false), List.of(age(Direction.NORTH), be.getEnergyStoredAE(), be.isWorking()));
        be.injectAEPower(1, Actionable.MODULATE);
        call(be, 10);
        assertEquals(List.of(2, 0, true), List.of(age(Direction.NORTH), be.getEnergyStoredAE(), be.isWorking()));
    }

    @Test
    void modesFallBackToNormalAndSpreadOnlyWithLinkAll()
    {
        final TieredBE be = quantum();
        final TieredBE mine = place(QUANTUM_ITEM, a, steve);
        // Without link-all, a mode change stays on this device. A null mode falls back to NORMAL.
        be.setMode(GrowthMode.OVERDRIVE);
        assertEquals(GrowthMode.NORMAL, mine.getMode());
        be.setMode(null);
        assertEquals(GrowthMode.NORMAL, be.getMode());
        // Link-all is shared: setting it on one quantum device reads back on the other, and
        // clearing it spreads the same way.
        mine.setLinkAll(true);
        assertTrue(be.isLinkAll());
        be.setLinkAll(false);
        assertFalse(mine.isLinkAll());
        be.setOwner(alex.getUUID(), "Alex");
        // The owner change moves pos from steve's tier-4 set to alex's, leaving a alone in
        // steve's.
        assertEquals(List.of(List.of(a), List.of(pos)), List.of(LinkNetwork.snapshot(game.level, steve.getUUID(), 4), LinkNetwork.snapshot(game.level, alex.getUUID(), 4)));
    }

    @Test
    void theOwnerNameComesFromTheOnlinePlayerThenTheCustomName()
    {
        final TieredBE be = quantum();
        // Steve is online, so his name wins over the saved "Bob". The unknown owner falls back to
        // the name after the dash, and a blank name after the dash gives null.
        for (final Object[] c : new Object[][] {{steve.getUUID(), "Steve"}, {owner, "Bob"}, {owner, null}})
        {
            final CompoundTag data = new CompoundTag();
            new ValueOutput(data).store("Owner", UUIDUtil.CODEC, (UUID) c[0]);
            data.putString("customName", "Quantum Growth Accelerator \u2014 " + (c[1] == null ? " " : "Bob"));
            be.load(data);
            be.refreshOwnerName();
            assertEquals(c[1], be.getOwnerName());
        }
    }

    @Test
    void dataSlotsCarryBothHalvesAndClicksChangeOnlyTheServer()
    {
        quantum();
        final Client client = new Client(steve);
        final GrowthAcceleratorMenu menu = open(steve, client);
        // Slots 2 and 3 hold the two 16-bit halves of the stored energy, so all bits set in both
        // reads back as -1.
        menu.setData(2, (short) 0xFFFF);
        menu.setData(3, (short) 0xFFFF);
        assertEquals(-1, menu.getEnergyStored());
        // Button id 2 selects NORMAL on the server-side menu.
        assertTrue(steve.containerMenu.clickMenuButton(client.player, 2));
        assertEquals(GrowthMode.NORMAL, ((TieredBE) game.level.getBlockEntity(pos)).getMode());
        // Clicking the same button on the client moves the menu's power reading to 40960.
        client.click(140, 41 + 136 + 5);
        assertEquals(40960, menu.getPower());
    }

    @Test
    void theFlapLocksTheToggleForOthersAndEachButtonSendsItsId()
    {
        final TieredBE be = quantum();
        final Client client = new Client(alex);
        open(alex, client);
        // Alex is not the owner. This click shows "Owner only", and the next one neither sends
        // alex an overlay message nor turns on link-all.
        client.click(125 + 117 + 5, 41 + 158 + 5);
        assertTrue(client.render().texts.contains("Owner only"));
        client.click(1 + 8 + 5, 41 + 58 + 5);
        assertTrue(alex.overlay.isEmpty() && !be.isLinkAll());
        // Button ids 0 to 2 sit at offsets 92, 114 and 136 below the top at 41, and the extra 5
        // aims inside the button. Each click must set GrowthMode.fromId(id).
        for (int id = 2; id >= 0; id--)
        {
            client.click(140, 41 + new int[] {92, 114, 136}[id] + 5);
            assertEquals(GrowthMode.fromId(id), be.getMode());
        }
        client.click(140, 41 + 158 + 5);
        assertTrue(be.isRedstonePause());
    }

    @Test
    void readFromStreamTakesOnlyANewName()
    {
        final TieredBE be = quantum();
        for (final String incoming : new String[] {"", "Quantum Growth Accelerator \u2014 Steve"})
        {
            // Neither an empty name nor the name already held is taken: both return false, and the
            // stored name stays.
            assertFalse(be.readFromStream(new RegistryFriendlyByteBuf().writeUtf(incoming, 128)));
            assertEquals("Quantum Growth Accelerator \u2014 Steve", be.getCustomName().getString());
        }
        // 129 characters, one more than the 128 limit the read above writes with, so writing must
        // throw.
        be.setName("x".repeat(129));
        assertThrows(IllegalArgumentException.class, () -> be.writeToStream(new RegistryFriendlyByteBuf()));
    }

    @Test
    void gridPowerAndCableSidesFollowTheFacingAndEnergyOnlyTopAndBottom()
    {
        // Facing EAST exposes the grid node, and takes grid power, on EAST and WEST only. Those
        // sides get a covered cable connection. The energy capability is refused on the front but
        // offered on UP.
        final TieredBE be = (TieredBE) game.place(pos, QUANTUM_ITEM.get(), steve, Direction.EAST);
        assertEquals(List.of(Set.of(Direction.EAST, Direction.WEST), Set.of(Direction.EAST, Direction.WEST)), List.of(be.getMainNode().exposedSides, be.getPowerSides()));
        assertEquals(List.of(AECableType.COVERED, AECableType.NONE), List.of(be.getCableConnectionType(Direction.WEST), be.getCableConnectionType(Direction.NORTH)));
        assertNull(game.level.getCapability(Capabilities.Energy.BLOCK, pos, Direction.EAST));
        assertNotNull(game.level.getCapability(Capabilities.Energy.BLOCK, pos, Direction.UP));
        // Turning the block to face UP moves the node and power sides to UP and DOWN, and EAST
        // then takes no cable.
        game.set(pos, be.getBlockState().setValue(OrientationStrategies.FACING, Direction.UP));
        assertEquals(List.of(Set.of(Direction.UP, Direction.DOWN), Set.of(Direction.UP, Direction.DOWN)), List.of(be.getMainNode().exposedSides, be.getPowerSides()));
        assertEquals(AECableType.NONE, be.getCableConnectionType(Direction.EAST));
    }
}
