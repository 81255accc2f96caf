// Stand-in for Minecraft 1.20.1: a block; one with an age property ticks randomly, one step a tick, until fully grown.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import standin.RegisterEvent;

/**
 * States carry an optional age, and random ticks run while the age is below its maximum; the game
 * instead takes random ticking from the block's properties.
 */
public class Block extends BlockBehaviour {
    private final IntegerProperty age;
    private BlockState defaultState;
    public FluidState fluid = new FluidState(null);

    public Block(BlockBehaviour.Properties properties) { this(properties, null); }
    protected Block(BlockBehaviour.Properties properties, IntegerProperty age) {
        this.age = age;
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        if (age != null) builder.m_61104_(age);
        m_7926_(builder);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : builder.properties) values.put(property, property.first());
        defaultState = new BlockState(this, values);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void m_49959_(BlockState state) { defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    public String m_7705_() { return "block." + RegisterEvent.IDS.get(this).replace(':', '.'); }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public boolean m_7278_(BlockState state) { return false; }
    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    public boolean isRandomlyTicking(BlockState state) { return age != null && state.m_61143_(age) < age.max; }
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Each tick adds one step, while the game's crops grow only by chance and with enough
        // light.
        if (isRandomlyTicking(state)) level.m_46597_(pos, state.m_61124_(age, state.m_61143_(age) + 1));
    }
}
