// Stand-in for Minecraft: writes a block entity's saved values into a tag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

public final class ValueOutput {
    private final CompoundTag tag;
    public ValueOutput(CompoundTag tag) { this.tag = tag; }
    public void putInt(String key, int value) { tag.values.put(key, value); }
    public void putBoolean(String key, boolean value) { tag.values.put(key, value); }
    public void putString(String key, String value) { tag.putString(key, value); }
    public <T> void store(String key, Codec<T> codec, T value) { tag.values.put(key, codec.encode(value)); }
}
