// Stand-in for Minecraft: a tag, holding the entries the game put in it.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

public final class TagKey<T> {
    public final Set<T> entries = new HashSet<>();
}
