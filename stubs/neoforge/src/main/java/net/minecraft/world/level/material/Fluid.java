// Stand-in for Minecraft: a fluid.
package net.minecraft.world.level.material;

public final class Fluid {}
