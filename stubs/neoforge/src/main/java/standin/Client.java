// Stand-in game: a client linked to a server player; it opens menus and screens, clicks and renders them.
package standin;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent.ScreenConstructor;

public final class Client {
    /** The GUI size of a 1920 by 1080 window at GUI scale 4. */
    public static final int WIDTH = 480, HEIGHT = 270;
    /** The screen for each menu type, filled by RegisterMenuScreensEvent. */
    static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
    public final Level level = new Level(true);
    public final Player player;
    public final Minecraft minecraft;
    public Screen screen;

    public Client(ServerPlayer server) {
        player = new Player(level, server.getGameProfile());
        minecraft = new Minecraft(new MultiPlayerGameMode(server));
        server.client = this;
    }

    /** Builds the client's copy of a server menu from its type, and opens the screen registered for it. */
    @SuppressWarnings("unchecked")
    public void open(AbstractContainerMenu serverMenu, Component title) {
        AbstractContainerMenu menu = serverMenu.menuType.create(serverMenu.containerId, player.inventory);
        player.containerMenu = menu;
        serverMenu.remote = menu;
        ScreenConstructor<AbstractContainerMenu, ?> constructor = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(menu.menuType);
        screen = constructor == null ? null : constructor.create(menu, player.inventory, title);
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
    }

    public boolean click(double x, double y) { return screen.mouseClicked(x, y); }

    public GuiGraphicsExtractor render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(WIDTH, HEIGHT);
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics;
    }
}
