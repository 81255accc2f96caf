// Stand-in for Minecraft: a player's inventory; it only knows its player.
package net.minecraft.world.entity.player;

public final class Inventory {
    public final Player player;
    public Inventory(Player player) { this.player = player; }
}
