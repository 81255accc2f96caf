// Stand-in for Minecraft 1.20.1: a stack of one item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;
    public ItemStack(ItemLike item) { this.item = item == null ? null : item.m_5456_(); }
    public Item getItem() { return item; }
}
