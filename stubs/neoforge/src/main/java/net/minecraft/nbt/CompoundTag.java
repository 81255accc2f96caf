// Stand-in for Minecraft: a named-value tag, kept as a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public final class CompoundTag {
    public final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) { values.put(key, value); }
    public boolean contains(String key) { return values.containsKey(key); }
    public String getStringOr(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }
}
