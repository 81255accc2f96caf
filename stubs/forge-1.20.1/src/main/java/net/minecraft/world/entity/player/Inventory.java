// Stand-in for Minecraft 1.20.1: a player's inventory; it only knows its player.
package net.minecraft.world.entity.player;

public final class Inventory {
    public final Player f_35978_;
    public Inventory(Player player) { f_35978_ = player; }
}
