// Stand-in for Minecraft's NbtIo: reads gzip-compressed binary NBT, such as structure templates.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    /**
     * Takes no NbtAccounter, so no size or depth limit applies, unlike Minecraft's readCompressed.
     */
    public static CompoundTag readCompressed(InputStream stream) throws IOException {
        DataInputStream input = new DataInputStream(new GZIPInputStream(stream));
        if (input.readByte() != 10) {
            throw new IOException("Root tag must be a compound");
        }
        input.readUTF();
        return (CompoundTag) readPayload(input, 10);
    }

    private static Object readPayload(DataInputStream input, int type) throws IOException {
        switch (type) {
            case 1: return input.readByte();
            case 2: return input.readShort();
            case 3: return input.readInt();
            case 4: return input.readLong();
            case 5: return input.readFloat();
            case 6: return input.readDouble();
            // Byte, int and long arrays come back as lists of boxed numbers here, not as
            // Minecraft's ByteArrayTag, IntArrayTag and LongArrayTag.
            case 7: case 11: case 12: {
                int length = input.readInt();
                List<Object> array = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    array.add(readPayload(input, type == 7 ? 1 : type == 11 ? 3 : 4));
                }
                return array;
            }
            case 8: return input.readUTF();
            case 9: {
                int elementType = input.readByte();
                int length = input.readInt();
                List<Object> list = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    list.add(readPayload(input, elementType));
                }
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (int child = input.readByte(); child != 0; child = input.readByte()) {
                    String name = input.readUTF();
                    tag.put(name, readPayload(input, child));
                }
                return tag;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }

    private NbtIo() {
    }
}
