// Stand-in for Minecraft: an immutable block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos immutable() { return this; }
    public BlockPos relative(Direction d) { return new BlockPos(x + d.x, y + d.y, z + d.z); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
}
