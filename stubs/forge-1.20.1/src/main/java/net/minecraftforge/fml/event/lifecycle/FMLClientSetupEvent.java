// Stand-in for Forge 47: client setup, posted after common setup.
package net.minecraftforge.fml.event.lifecycle;

public final class FMLClientSetupEvent extends ParallelDispatchEvent {}
