// Stand-in for Minecraft: a byte buffer that is written, then read from the start.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int read;

    /** Writes the UTF-8 length and bytes; a string of more than maxLength characters is refused. */
    public RegistryFriendlyByteBuf writeUtf(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        written.writeBytes(bytes);
        return this;
    }

    public String readUtf(int maxLength) {
        byte[] bytes = written.toByteArray();
        int length = ByteBuffer.wrap(bytes, read, 4).getInt();
        String text = new String(bytes, read + 4, length, StandardCharsets.UTF_8);
        read += 4 + length;
        if (text.length() > maxLength) throw new IllegalArgumentException("The received string is longer than " + maxLength);
        return text;
    }
}
