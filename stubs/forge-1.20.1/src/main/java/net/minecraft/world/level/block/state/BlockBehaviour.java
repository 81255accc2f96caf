// Stand-in for Minecraft 1.20.1: holds the block settings type.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    /** Hardness and tool needs; nothing here breaks blocks, so they are not kept. */
    public static class Properties {
        public Properties m_60999_() { return this; }
        public Properties m_60913_(float destroyTime, float explosionResistance) { return this; }
    }
}
