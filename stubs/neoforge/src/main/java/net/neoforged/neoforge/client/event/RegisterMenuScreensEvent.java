// Stand-in for NeoForge: the event in which mods name the screen that opens for a menu type.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;

public final class RegisterMenuScreensEvent extends Event {
    private final Map<MenuType<?>, ScreenConstructor<?, ?>> screens;
    public RegisterMenuScreensEvent(Map<MenuType<?>, ScreenConstructor<?, ?>> screens) { this.screens = screens; }
    /**
     * A second screen for the same type replaces the first here, while Minecraft's screen registry
     * throws on a duplicate.
     */
    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) { screens.put(type, constructor); }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> { U create(M menu, Inventory inventory, Component title); }
}
