// Stand-in for Minecraft 1.20.1: a true/false block state property, false at first.
package net.minecraft.world.level.block.state.properties;

public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name, false); }
    public static BooleanProperty m_61465_(String name) { return new BooleanProperty(name); }
}
