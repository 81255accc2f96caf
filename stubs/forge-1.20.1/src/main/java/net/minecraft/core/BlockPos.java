// Stand-in for Minecraft 1.20.1: an immutable block position.
package net.minecraft.core;

/**
 * A record, so final: unlike Minecraft's BlockPos, it has no mutable subclass.
 */
public record BlockPos(int x, int y, int z) {
    public BlockPos m_7949_() { return this; }
    public BlockPos m_121945_(Direction d) { return new BlockPos(x + d.x, y + d.y, z + d.z); }
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
}
