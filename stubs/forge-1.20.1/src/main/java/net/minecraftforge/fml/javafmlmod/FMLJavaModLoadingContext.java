// Stand-in for Forge 47: what the loader hands a mod's constructor.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private final IEventBus modBus;
    public FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }
    public IEventBus getModEventBus() { return modBus; }
}
