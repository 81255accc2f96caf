// Stand-in for Minecraft: a set of feature flags.
package net.minecraft.world.flag;

public final class FeatureFlagSet {}
