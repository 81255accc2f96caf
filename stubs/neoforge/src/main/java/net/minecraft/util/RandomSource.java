// Stand-in for Minecraft: the level's random source; growth here is deterministic, so it only travels along.
package net.minecraft.util;

public final class RandomSource {}
