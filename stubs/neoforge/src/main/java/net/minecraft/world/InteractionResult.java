// Stand-in for Minecraft: the result of using a block.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, PASS }
