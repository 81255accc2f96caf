// Stand-in for NeoForge: an item registry entry.
package net.neoforged.neoforge.registries;

import net.minecraft.world.item.Item;

public final class DeferredItem<I extends Item> extends DeferredHolder<Item, I> {
    DeferredItem(String id) { super(id); }
}
