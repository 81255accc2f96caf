// Stand-in for Minecraft 1.20.1: sends the client's menu clicks to its player on the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class MultiPlayerGameMode {
    private final ServerPlayer server;
    public MultiPlayerGameMode(ServerPlayer server) { this.server = server; }

    /** As the server handles the packet: the open menu, if it has this id and is still valid, takes the click, then sends what changed. */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = server.containerMenu;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6875_(server) && menu.m_6366_(server, buttonId)) menu.m_38946_();
    }
}
