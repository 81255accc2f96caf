// Stand-in for Minecraft 1.20.1: the fluid in a block; null for none.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid fluid) {
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid != null && tag.entries.contains(fluid); }
}
