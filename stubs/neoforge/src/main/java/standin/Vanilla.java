// Stand-in game: the vanilla blocks the game itself adds, and its tags.
package standin;

import appeng.api.ids.AETags;
import java.util.List;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BuddingAmethystBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.KelpBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public final class Vanilla {
    public static final Block AIR = new Block(p("air"));
    public static final Block STONE = new Block(p("stone"));
    public static final Block WATER = new Block(p("water"));
    public static final CropBlock WHEAT = new CropBlock(p("wheat"));
    public static final NetherWartBlock NETHER_WART = new NetherWartBlock(p("nether_wart"));
    public static final CocoaBlock COCOA = new CocoaBlock(p("cocoa"));
    public static final SweetBerryBushBlock SWEET_BERRY_BUSH = new SweetBerryBushBlock(p("sweet_berry_bush"));
    public static final KelpBlock KELP = new KelpBlock(p("kelp"));
    public static final BuddingAmethystBlock BUDDING_AMETHYST = new BuddingAmethystBlock(p("budding_amethyst"));

    static {
        Fluid water = new Fluid();
        WATER.fluid = new FluidState(water);
        // Tags are filled in code here when this class loads, while in Minecraft tag contents come
        // from data pack JSON files and are bound as data loads.
        FluidTags.WATER.entries.add(water);
        AETags.GROWTH_ACCELERATABLE.entries.addAll(List.of(WHEAT, NETHER_WART, COCOA, SWEET_BERRY_BUSH, KELP, BUDDING_AMETHYST));
    }

    private Vanilla() {}
    private static Properties p(String name) { return new Properties("minecraft:" + name); }
}
