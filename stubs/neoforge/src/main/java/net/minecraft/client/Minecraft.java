// Stand-in for Minecraft: the client, with its font and its link to the server's game mode.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;

public final class Minecraft {
    public final MultiPlayerGameMode gameMode;
    public final Font font = new Font();
    public Minecraft(MultiPlayerGameMode gameMode) { this.gameMode = gameMode; }
}
