/*
 * Starts a game with the mod loaded, puts wheat north, south, east and west of (0, 64, 0), places
 * a quantum accelerator there for Steve facing NORTH, and feeds it from a grid for 10 ticks. It
 * then prints the AGE values, the buffer fill, what the grid has left and the POWERED flag. Next
 * it opens the block's menu as Steve, clicks the screen once, and prints every value the client's
 * menu copy holds. It renders the screen to a PNG and lists its texts, then prints the item
 * tooltip and the owner lines from TooltipHost. Each step reads state the steps before it left, so
 * their order matters.
 */
package com.fentetia;

import com.fentetia.GrowthAcceleratorTiers.TieredBE;
import com.fentetia.gui.GrowthAcceleratorMenu;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CropBlock;
import standin.Client;
import standin.Game;
import standin.Grid;
import standin.TooltipHost;
import standin.Vanilla;

/** Does the game's part: loads the mod, grows four crops with a quantum accelerator, then uses its menu and screen. */
public final class Example
{
    public static void main(final String[] args) throws Exception
    {
        final Game game = Game.start(GrowthAcceleratorTiers.class);
        final ServerPlayer steve = game.join("Steve");
        // Level with the block's y of 64, so only the other axes decide how far the player is from
        // it; the menu checks that reach.
        steve.y = 64;
        final BlockPos pos = new BlockPos(0, 64, 0);
        final List<BlockPos> crops = List.of(pos.relative(Direction.NORTH), pos.relative(Direction.SOUTH),
                pos.relative(Direction.EAST), pos.relative(Direction.WEST));
        crops.forEach(crop -> game.set(crop, Vanilla.WHEAT.defaultBlockState()));
        // The facing given here decides which sides carry the node, which JobsTest expects on
        // NORTH and SOUTH.
        final TieredBE accelerator = (TieredBE) game.place(pos, GrowthAcceleratorTiers.QUANTUM_ITEM.get(), steve, Direction.NORTH);
        // The grid holds 2,000,000 AE, which is more than 10 ticks of growth plus buffer charging
        // use here.
        final Grid grid = new Grid(2_000_000);
        grid.add(accelerator);
        // The 10 ticks run before anything is printed, so the figures include growth and charging.
        game.tick(grid, 10);
        System.out.println("Crop ages after 10 ticks: "
                + crops.stream().map(crop -> game.level.getBlockState(crop).getValue(CropBlock.AGE)).toList());
        System.out.println("Accelerator buffer: " + accelerator.getEnergyStoredAE() + " / " + accelerator.getBuffer()
                + " AE, grid left: " + (long) grid.stored + " AE, powered: "
                + game.level.getBlockState(pos).getValue(GrowthAcceleratorTiers.TieredBlock.POWERED));

        // The Client must exist before use, so that the menu copy and screen opened by use reach
        // it.
        final Client client = new Client(steve);
        game.use(steve, pos);
        // Clicks at (145, 165), which is 41 + 114 + 10 and so lies in the mode-button row the
        // tests use for the second mode.
        client.click(125 + 20, 41 + 114 + 10);
        final GrowthAcceleratorMenu menu = (GrowthAcceleratorMenu) client.player.containerMenu;
        System.out.println("Client menu: mode " + menu.getMode() + ", tier " + menu.getTier() + ", x" + menu.getMultiplier()
                + ", " + menu.getPower() + " AE/t, energy " + menu.getEnergyStored() + " / " + menu.getBuffer()
                + " (" + menu.getEnergyPercent() + "%), working " + menu.isWorking() + ", linked " + menu.getLinkCount()
                + ", owned " + menu.isLinkOwned());
        final GuiGraphicsExtractor graphics = client.render();
        // The output folder comes from the example.out system property, or target when it is not
        // set.
        final Path png = Path.of(System.getProperty("example.out", "target"), "example-screen.png");
        graphics.save(png);
        System.out.println("Screen texts: " + graphics.texts + "\nScreen saved to " + png.toAbsolutePath());

        final List<Component> lines = new ArrayList<>();
        // Each tooltip line is handed to lines::add; the other arguments are passed as null.
        GrowthAcceleratorTiers.QUANTUM_ITEM.get().appendHoverText(new ItemStack(GrowthAcceleratorTiers.QUANTUM_ITEM.get()),
                null, null, lines::add, null);
        System.out.println("Item tooltip: " + lines.stream().map(Component::getString).toList());
        System.out.println("AE tooltip: " + new TooltipHost().body(steve, accelerator));
    }
}
