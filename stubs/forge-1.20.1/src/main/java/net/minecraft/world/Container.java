// Stand-in for Minecraft 1.20.1: an item container.
package net.minecraft.world;

public interface Container {}
