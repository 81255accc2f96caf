// Stand-in for Minecraft 1.20.1: the level's random source; the stand-in's growth is deterministic, so it only travels along.
package net.minecraft.util;

public final class RandomSource {}
