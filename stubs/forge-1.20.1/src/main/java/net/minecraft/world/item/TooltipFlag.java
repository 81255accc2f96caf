// Stand-in for Minecraft 1.20.1: whether advanced tooltips are on.
package net.minecraft.world.item;

public interface TooltipFlag {}
