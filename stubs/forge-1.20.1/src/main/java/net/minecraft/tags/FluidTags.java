// Stand-in for Minecraft 1.20.1: fluid tags.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> f_13131_ = new TagKey<>();
    private FluidTags() {}
}
