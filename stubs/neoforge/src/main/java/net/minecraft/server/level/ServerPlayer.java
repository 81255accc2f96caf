// Stand-in for Minecraft: a player on the server, with the client it is linked to, if any.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import standin.Client;

public class ServerPlayer extends Player {
    public Client client;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    /** Builds the server menu, lets the linked client open its copy, then sends the first values. */
    @Override public void openMenu(MenuProvider provider) {
        AbstractContainerMenu menu = provider.createMenu(++containerCounter, inventory, this);
        if (menu == null) return;
        containerMenu = menu;
        if (client != null) client.open(menu, provider.getDisplayName());
        menu.broadcastChanges();
    }
}
