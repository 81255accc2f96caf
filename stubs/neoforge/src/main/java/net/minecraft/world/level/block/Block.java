// Stand-in for Minecraft: a block; one with an age property ticks randomly, one step a tick, until fully grown.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class Block extends BlockBehaviour {
    private final String id;
    private final IntegerProperty age;
    private BlockState defaultState;
    public FluidState fluid = new FluidState(null);

    public Block(BlockBehaviour.Properties properties) { this(properties, null); }
    protected Block(BlockBehaviour.Properties properties, IntegerProperty age) {
        this.id = properties.id;
        this.age = age;
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        if (age != null) builder.add(age);
        createBlockStateDefinition(builder);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : builder.properties) values.put(property, property.first());
        defaultState = new BlockState(this, values);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    /** Such as "block.fentetia.quantum_growth_accelerator". */
    public String getDescriptionId() { return "block." + id.replace(':', '.'); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    public boolean isRandomlyTicking(BlockState state) { return age != null && state.getValue(age) < age.max; }
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Each call grows one age step with no chance or light check, while Minecraft's crops grow
        // on a random tick only by chance and with enough light.
        if (isRandomlyTicking(state)) level.setBlockAndUpdate(pos, state.setValue(age, state.getValue(age) + 1));
    }
}
