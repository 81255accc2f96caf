// Stand-in for Minecraft: reads a block entity's saved values from a tag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;

public final class ValueInput {
    private final CompoundTag tag;
    public ValueInput(CompoundTag tag) { this.tag = tag; }
    public int getIntOr(String key, int fallback) { return tag.values.get(key) instanceof Integer i ? i : fallback; }
    public boolean getBooleanOr(String key, boolean fallback) { return tag.values.get(key) instanceof Boolean b ? b : fallback; }
    public <T> Optional<T> read(String key, Codec<T> codec) { return codec.decode(tag.values.get(key)); }
    public Optional<String> getString(String key) { return tag.values.get(key) instanceof String s ? Optional.of(s) : Optional.empty(); }
}
