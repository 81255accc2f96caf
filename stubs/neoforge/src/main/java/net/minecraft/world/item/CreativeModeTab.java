// Stand-in for Minecraft: a creative tab with a title, an icon and the items it shows.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public record CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
    public static Builder builder() { return new Builder(); }

    public record ItemDisplayParameters() {}
    /**
     * The game's Output also takes item stacks with a tab visibility; only items are taken here.
     */
    public interface Output { void accept(Item item); }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;
        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title, icon, generator); }
    }
}
