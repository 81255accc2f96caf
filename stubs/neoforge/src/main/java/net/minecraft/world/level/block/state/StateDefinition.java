// Stand-in for Minecraft: the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private StateDefinition() {}

    public static final class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();
        /**
         * Duplicates are kept here, while Minecraft's builder throws on a repeated property.
         */
        public Builder<O, S> add(Property<?>... added) { properties.addAll(List.of(added)); return this; }
    }
}
