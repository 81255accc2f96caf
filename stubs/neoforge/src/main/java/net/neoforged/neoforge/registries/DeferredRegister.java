// Stand-in for NeoForge: collects entries and creates them when the game posts the registry's event.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import standin.RegisterEvent;

public class DeferredRegister<T> {
    private final ResourceKey<T> key;
    final String modid;
    private final List<Runnable> entries = new ArrayList<>();
    private boolean attached;

    private DeferredRegister(ResourceKey<T> key, String modid) { this.key = key; this.modid = modid; }
    public static <R> DeferredRegister<R> create(ResourceKey<R> key, String modid) { return new DeferredRegister<>(key, modid); }
    public static Blocks createBlocks(String modid) { return new Blocks(modid); }
    public static Items createItems(String modid) { return new Items(modid); }

    /**
     * There is no check for a repeated name or for registering after the event has fired, while
     * NeoForge throws in both cases.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) { return add(new DeferredHolder<>(modid + ":" + name), supplier); }
    <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> supplier) { entries.add(() -> holder.value = supplier.get()); return holder; }

    public void register(IEventBus bus) {
        if (attached) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        attached = true;
        bus.addListener(RegisterEvent.class, event -> { if (event.key().equals(key)) entries.forEach(Runnable::run); });
    }

    public static final class Blocks extends DeferredRegister<Block> {
        private Blocks(String modid) { super(Registries.BLOCK, modid); }
        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory) {
            String id = modid + ":" + name;
            return add(new DeferredBlock<>(id), () -> factory.apply(new BlockBehaviour.Properties(id)));
        }
    }

    public static final class Items extends DeferredRegister<Item> {
        private Items(String modid) { super(Registries.ITEM, modid); }
        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return add(new DeferredItem<>(modid + ":" + name), () -> factory.apply(new Item.Properties()));
        }
    }
}
