// Stand-in for Minecraft: sends the client's menu clicks to its player on the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class MultiPlayerGameMode {
    private final ServerPlayer server;
    public MultiPlayerGameMode(ServerPlayer server) { this.server = server; }

    /** As the server does: the open menu with this id, if still valid, takes the click and sends what changed. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = server.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(server) && menu.clickMenuButton(server, buttonId)) menu.broadcastChanges();
    }
}
