package com.fentetia;

import com.fentetia.GrowthAcceleratorTiers.TieredBE;
import com.fentetia.gui.GrowthAcceleratorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.CropBlock;
import net.minecraftforge.registries.RegistryObject;
import standin.Client;
import standin.Game;
import standin.Grid;
import standin.Vanilla;

/** A fresh world with the mod loaded, two online players by the origin, and helpers to place and tick. */
abstract class Fixture {
    final Game game = Game.start(GrowthAcceleratorTiers.class);
    final ServerPlayer steve = game.join("Steve"), alex = game.join("Alex");
    final BlockPos pos = new BlockPos(0, 64, 0);

    Fixture() { steve.y = alex.y = 64; }
    TieredBE place(RegistryObject<Item> item, BlockPos at, LivingEntity placer) { return (TieredBE) game.place(at, item.get(), placer); }
    TieredBE quantum() { return place(GrowthAcceleratorTiers.QUANTUM_ITEM, pos, steve); }
    Grid grid(double stored, TieredBE... accelerators) { Grid grid = new Grid(stored); for (TieredBE be : accelerators) grid.add(be); return grid; }
    void crop(Direction side, int age) { game.set(pos.m_121945_(side), Vanilla.WHEAT.m_49966_().m_61124_(CropBlock.AGE, age)); }
    int age(Direction side) { return game.level.m_8055_(pos.m_121945_(side)).m_61143_(CropBlock.AGE); }
    boolean powered() { return game.level.m_8055_(pos).m_61143_(GrowthAcceleratorTiers.TieredBlock.POWERED); }
    /** One grid call of the accelerator's tickable, as the grid makes it. */
    void call(TieredBE be, int ticks) { be.getMainNode().getService(appeng.api.networking.ticking.IGridTickable.class).tickingRequest(be.getMainNode(), ticks); }
    /** The client's copy of the menu the player opens by using the block. */
    GrowthAcceleratorMenu open(ServerPlayer player, Client client) { game.use(player, pos); return (GrowthAcceleratorMenu) client.player.containerMenu; }
}
