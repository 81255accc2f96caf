// Stand-in for Minecraft: the UUID codec, which writes a UUID as four ints.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = new Codec<>() {
        @Override public Object encode(UUID id) { long h = id.getMostSignificantBits(), l = id.getLeastSignificantBits(); return new int[] {(int) (h >> 32), (int) h, (int) (l >> 32), (int) l}; }
        @Override public Optional<UUID> decode(Object v) { return v instanceof int[] a && a.length == 4 ? Optional.of(new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL)) : Optional.empty(); }
    };
    private UUIDUtil() {}
}
