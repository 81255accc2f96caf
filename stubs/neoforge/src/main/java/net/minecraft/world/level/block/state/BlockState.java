// Stand-in for Minecraft: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import standin.Vanilla;

public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        getValue(property);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        // There is no range check, so any value is stored, such as age 9 on a crop, while
        // Minecraft throws for a value the property does not allow.
        changed.put(property, value);
        return new BlockState(block, changed);
    }
    public Block getBlock() { return block; }
    public boolean is(TagKey<Block> tag) { return tag.entries.contains(block); }
    public boolean is(Block other) { return block == other; }
    public boolean isRandomlyTicking() { return block.isRandomlyTicking(this); }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { block.randomTick(this, level, pos, random); }
    public boolean isAir() { return block == Vanilla.AIR; }
    public FluidState getFluidState() { return block.fluid; }
    public InteractionResult useWithoutItem(Level level, Player player, BlockPos pos) { return block.useWithoutItem(this, level, pos, player, new BlockHitResult()); }
}
