// Stand-in game: a client linked to a server player; it opens menus and screens, clicks and renders them.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public final class Client {
    /** The GUI size of a 1920 by 1080 window at GUI scale 4. */
    public static final int WIDTH = 480, HEIGHT = 270;
    public final Level level = new Level(true);
    public final Player player;
    public final Minecraft minecraft;
    public Screen screen;

    public Client(ServerPlayer server) {
        player = new Player(level, server.m_36316_());
        minecraft = new Minecraft(new MultiPlayerGameMode(server));
        server.client = this;
    }

    /** Builds the client's copy of a server menu from its menu type, and opens the screen registered for it. */
    public void open(AbstractContainerMenu serverMenu, Component title) {
        AbstractContainerMenu menu = serverMenu.menuType.create(serverMenu.f_38840_, player.inventory);
        player.containerMenu = menu;
        serverMenu.remote = menu;
        screen = MenuScreens.create(menu, player.inventory, title);
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
    }

    public boolean click(double x, double y) { return screen.mouseClicked(x, y); }

    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics(WIDTH, HEIGHT);
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics;
    }
}
