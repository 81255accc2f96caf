// Stand-in for Minecraft 1.20.1: a named-value tag, kept as a map; type ids follow NBT (1 byte, 3 int, 8 string, 11 int array).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    /**
     * A missing key gives null here, where the game's tag throws.
     */
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    /**
     * Type 99, which the game accepts for any number, never matches here.
     */
    public boolean m_128425_(String key, int type) {
        Object value = values.get(key);
        int actual = value instanceof Boolean ? 1 : value instanceof Integer ? 3 : value instanceof String ? 8 : value instanceof UUID ? 11 : 0;
        return value != null && actual == type;
    }
}
