// Stand-in for Minecraft: which parts of an item's tooltip are hidden; here none are.
package net.minecraft.world.item.component;

public final class TooltipDisplay {}
