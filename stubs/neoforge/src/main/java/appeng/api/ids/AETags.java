// Stand-in for AE2: the blocks a growth accelerator may speed up; the game fills the tag.
package appeng.api.ids;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class AETags {
    public static final TagKey<Block> GROWTH_ACCELERATABLE = new TagKey<>();
    private AETags() {}
}
