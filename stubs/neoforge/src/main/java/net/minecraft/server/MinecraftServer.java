// Stand-in for Minecraft: the server; it only holds its player list.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public final class MinecraftServer {
    private final PlayerList players = new PlayerList();
    public PlayerList getPlayerList() { return players; }
}
