// Stand-in for NeoForge: a block capability, which keeps its providers by block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockCapability<T, C> {
    final Map<BlockEntityType<?>, BiFunction<Object, C, ? extends T>> providers = new HashMap<>();

    public T find(BlockEntity blockEntity, C context) {
        BiFunction<Object, C, ? extends T> provider = providers.get(blockEntity.getType());
        return provider == null ? null : provider.apply(blockEntity, context);
    }
}
