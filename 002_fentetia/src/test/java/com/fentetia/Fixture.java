package com.fentetia;

import appeng.api.networking.ticking.IGridTickable;
import com.fentetia.GrowthAcceleratorTiers.TieredBE;
import com.fentetia.gui.GrowthAcceleratorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.CropBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import standin.Client;
import standin.Game;
import standin.Grid;
import standin.Vanilla;

/** A fresh world with the mod loaded, two online players by the origin, and helpers to place and tick. */
abstract class Fixture
{
    final Game game = Game.start(GrowthAcceleratorTiers.class);
    final ServerPlayer steve = game.join("Steve"), alex = game.join("Alex");
    final BlockPos pos = new BlockPos(0, 64, 0);

    Fixture()
    {
        steve.y = alex.y = 64;
    }

    TieredBE place(final DeferredItem<Item> item, final BlockPos at, final LivingEntity placer)
    {
        return (TieredBE) game.place(at, item.get(), placer, Direction.NORTH);
    }

    TieredBE quantum()
    {
        return place(GrowthAcceleratorTiers.QUANTUM_ITEM, pos, steve);
    }

    Grid grid(final double stored, final TieredBE... accelerators)
    {
        final Grid grid = new Grid(stored);
        for (final TieredBE be : accelerators) grid.add(be);
        return grid;
    }

    void crop(final Direction side, final int age)
    {
        game.set(pos.relative(side), Vanilla.WHEAT.defaultBlockState().setValue(CropBlock.AGE, age));
    }

    int age(final Direction side)
    {
        return game.level.getBlockState(pos.relative(side)).getValue(CropBlock.AGE);
    }

    boolean powered()
    {
        return game.level.getBlockState(pos).getValue(GrowthAcceleratorTiers.TieredBlock.POWERED);
    }

    /** One grid call of the accelerator's tickable, as the grid makes it. */
    void call(final TieredBE be, final int ticks)
    {
        be.getMainNode().getService(IGridTickable.class).tickingRequest(be.getMainNode(), ticks);
    }

    /** The client's copy of the menu the player opens by using the block. */
    GrowthAcceleratorMenu open(final ServerPlayer player, final Client client)
    {
        game.use(player, pos);
        return (GrowthAcceleratorMenu) client.player.containerMenu;
    }
}
