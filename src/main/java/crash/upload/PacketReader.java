/*
 * Decodes the tagged format that PacketWriter produces, from a ByteBuffer wrapped over the given
 * bytes. read peeks at the next head byte and compares its upper four bits with the requested tag.
 * Only on a match does it consume the byte and decode the value by the lower four bits. Maps and
 * lists recurse through read, with keys at tag 0 and values at tag 1, so fields must be read in
 * the order they were written.
 */
package crash.upload;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads what PacketWriter wrote. */
public final class PacketReader {
    public final ByteBuffer buffer;
    /**
     * Charset name used to decode strings; it must match the writer's for the text to come back
     * the same.
     */
    public String version = "UTF-8";

    public PacketReader(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    /** A whole packet: the 4-byte length prefix is skipped. */
    public PacketReader(byte[] data, byte offset) {
        buffer = ByteBuffer.wrap(data);
        // Example: offset 0 starts reading at byte 4, just past the length prefix.
        buffer.position(4 + offset);
    }

    private byte[] bytes() {
        // Length-prefixed: a 4-byte count, then that many bytes.
        byte[] data = new byte[buffer.getInt()];
        buffer.get(data);
        return data;
    }

    private Object value(int type) {
        switch (type) {
            case PacketWriter.INT:
                return buffer.getInt();
            case PacketWriter.LONG:
                return buffer.getLong();
            case PacketWriter.STRING:
                return new String(bytes(), Charset.forName(version));
            case PacketWriter.BYTES:
                return bytes();
            case PacketWriter.BOOL:
                return buffer.get() != 0;
            case PacketWriter.SHORT:
                return buffer.getShort();
            case PacketWriter.BYTE:
                return buffer.get();
            case PacketWriter.FLOAT:
                return buffer.getFloat();
            case PacketWriter.DOUBLE:
                return buffer.getDouble();
            case PacketWriter.MAP: {
                int size = buffer.getInt();
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    Object key = read(null, 0, true);
                    map.put(key, read(null, 1, true));
                }
                return map;
            }
            case PacketWriter.LIST: {
                int size = buffer.getInt();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    list.add(read(null, 1, true));
                }
                return list;
            }
            default:
                throw new PacketException("read object error: unknown type " + type);
        }
    }

    /**
     * The value at tag. When the next value has another tag (or nothing is left), a required read
     * fails and an optional one gives defaultValue.
     */
    @SuppressWarnings("unchecked")
    public <M> M read(M defaultValue, int tag, boolean required) {
        // The absolute get peeks without moving the position, so a mismatched optional field
        // leaves the buffer where it was for the next read. Example: head byte 0x35 gives tag 3.
        if (!buffer.hasRemaining() || (buffer.get(buffer.position()) >> 4 & 0x0f) != tag) {
            if (required) {
                throw new PacketException("require field not exist, tag " + tag);
            }
            return defaultValue;
        }
        int type = buffer.get() & 0x0f;
        try {
            return (M) value(type);
        } catch (BufferUnderflowException e) {
            throw new PacketException("packet ends inside tag " + tag);
        }
    }
}
