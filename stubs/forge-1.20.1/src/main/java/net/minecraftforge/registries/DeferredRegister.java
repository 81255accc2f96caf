// Stand-in for Forge 47: collects entries and creates them when the game posts the registry's event.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.IEventBus;
import standin.RegisterEvent;

public final class DeferredRegister<T> {
    private final ResourceKey<?> key;
    private final String modid;
    private final Map<RegistryObject<?>, Supplier<?>> entries = new LinkedHashMap<>();
    private boolean attached;

    private DeferredRegister(ResourceKey<?> key, String modid) { this.key = key; this.modid = modid; }
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry.key(), modid); }
    public static <B> DeferredRegister<B> create(ResourceKey<B> key, String modid) { return new DeferredRegister<>(key, modid); }

    /**
     * Repeated names and calls after the registry event are accepted here, while Forge throws on
     * both.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> entry = new RegistryObject<>(modid + ":" + name);
        entries.put(entry, supplier);
        return entry;
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        if (attached) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        attached = true;
        bus.addListener((RegisterEvent event) -> {
            if (!event.key().equals(key)) return;
            entries.forEach((entry, supplier) -> event.register(((RegistryObject<Object>) entry).value = supplier.get(), entry.name));
        });
    }
}
