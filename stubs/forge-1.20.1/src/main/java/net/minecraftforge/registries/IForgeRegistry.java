// Stand-in for Forge 47: a registry, known by its key.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;

public record IForgeRegistry<T>(ResourceKey<T> key) {}
