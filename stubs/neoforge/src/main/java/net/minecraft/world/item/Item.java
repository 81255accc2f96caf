// Stand-in for Minecraft: an item, with its hover text.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.TooltipDisplay;

public class Item {
    public Item(Properties properties) {}
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {}

    public interface TooltipContext {}

    public static class Properties {
        /** Nothing here shows item names, so nothing is kept. */
        public Properties useBlockDescriptionPrefix() { return this; }
    }
}
