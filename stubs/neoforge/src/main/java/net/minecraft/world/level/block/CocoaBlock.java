// Stand-in for Minecraft: a plant that grows from age 0 to 2.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CocoaBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 2);
    public CocoaBlock(BlockBehaviour.Properties properties) { super(properties, AGE); }
}
