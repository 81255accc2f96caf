// Stand-in for Forge 47: common setup, posted after the registries are filled.
package net.minecraftforge.fml.event.lifecycle;

public final class FMLCommonSetupEvent extends ParallelDispatchEvent {}
