// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with var-int encoding.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] readable = new byte[0];
    private int readIndex;

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public int readVarInt() {
        if (readIndex == 0 && readable.length == 0) {
            // Bytes are copied from the written stream only at the first read that finds any, so
            // anything written after that is never readable here, unlike Minecraft's buffer, which
            // reads its own later writes.
            readable = written.toByteArray();
        }
        int value = 0;
        int shift = 0;
        byte current;
        do {
            if (readIndex >= readable.length) {
                throw new IndexOutOfBoundsException("Read past the end of the buffer");
            }
            current = readable[readIndex++];
            value |= (current & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new IllegalArgumentException("VarInt too big");
            }
        } while ((current & 0x80) != 0);
        return value;
    }
}
