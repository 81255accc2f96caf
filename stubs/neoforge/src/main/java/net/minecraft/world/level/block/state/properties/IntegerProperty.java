// Stand-in for Minecraft: a whole-number block state property from min to max, min at first.
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty extends Property<Integer> {
    public final int max;
    private IntegerProperty(String name, int min, int max) { super(name, min); this.max = max; }
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
}
