// Stand-in for Minecraft: the fluid in a block; null for none.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid fluid) {
    public boolean is(TagKey<Fluid> tag) { return fluid != null && tag.entries.contains(fluid); }
}
