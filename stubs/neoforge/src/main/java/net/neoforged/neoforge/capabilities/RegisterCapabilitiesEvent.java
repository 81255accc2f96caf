// Stand-in for NeoForge: the event in which mods attach capability providers to block entity types.
package net.neoforged.neoforge.capabilities;

import java.util.function.BiFunction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public final class RegisterCapabilitiesEvent extends Event {
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type, BiFunction<? super BE, C, ? extends T> provider) {
        capability.providers.put(type, (BiFunction<Object, C, ? extends T>) provider);
    }
}
