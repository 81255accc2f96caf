// Stand-in for Minecraft 1.20.1: a byte buffer that is written, then read from the start.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    /** Writes the UTF-8 length and bytes; a string of more than maxLength characters is refused. */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        written.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        ByteBuffer in = ByteBuffer.wrap(written.toByteArray(), readIndex, written.size() - readIndex);
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        readIndex = in.position();
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maxLength) throw new IllegalArgumentException("The received string is longer than " + maxLength);
        return text;
    }
}
