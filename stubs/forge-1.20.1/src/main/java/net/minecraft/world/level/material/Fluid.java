// Stand-in for Minecraft 1.20.1: a fluid.
package net.minecraft.world.level.material;

public final class Fluid {}
