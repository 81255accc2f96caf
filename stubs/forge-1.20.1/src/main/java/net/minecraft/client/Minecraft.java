// Stand-in for Minecraft 1.20.1: the client, with its font and its link to the server's game mode.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;

public final class Minecraft {
    public final MultiPlayerGameMode f_91072_;
    public final Font font = new Font();
    public Minecraft(MultiPlayerGameMode gameMode) { f_91072_ = gameMode; }
}
