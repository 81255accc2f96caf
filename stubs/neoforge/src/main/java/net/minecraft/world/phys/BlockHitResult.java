// Stand-in for Minecraft: where a player's click hit a block.
package net.minecraft.world.phys;

public final class BlockHitResult {}
