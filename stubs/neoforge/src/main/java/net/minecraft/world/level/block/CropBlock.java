// Stand-in for Minecraft: a plant that grows from age 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);
    public CropBlock(BlockBehaviour.Properties properties) { super(properties, AGE); }
    /**
     * This stub always tests age 7, unlike Minecraft, which asks the overridable getMaxAge.
     */
    public boolean isMaxAge(BlockState state) { return state.getValue(AGE) >= 7; }
}
