/*
 * Encodes Java values into a growable ByteBuffer in the tagged format PacketReader decodes. write
 * picks the type code from the value's runtime class, emits the head byte, then the payload, and
 * reserves space before every put. Maps and lists recurse through write for their entries.
 * Anything else, null included, throws PacketException.
 */
package crash.upload;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * Writes tagged values: a head byte (tag << 4 | type), then the value. Strings and byte arrays
 * carry their length, maps and lists their size; map keys go at tag 0, values and list items at 1.
 */
public final class PacketWriter {
    /**
     * Type codes sit in the head byte's low four bits, so they must stay within 0 to 15. Tags
     * share the upper four bits and need the same range for the reader to match them.
     */
    public static final int INT = 0, LONG = 1, STRING = 2, MAP = 3, LIST = 4, BYTES = 5, BOOL = 6, SHORT = 7,
            BYTE = 8, FLOAT = 9, DOUBLE = 10;

    public ByteBuffer buffer;
    public String version = "UTF-8";

    public PacketWriter(int capacity) {
        // Never starts below 32 bytes, even for a zero or negative capacity.
        buffer = ByteBuffer.allocate(Math.max(capacity, 32));
    }

    private void reserve(int bytes) {
        if (buffer.remaining() < bytes) {
            // Grows to twice the old capacity plus the need: capacity 32 with 2 bytes left and 14
            // needed becomes 92. flip then put copies only the bytes written so far.
            ByteBuffer bigger = ByteBuffer.allocate((buffer.capacity() + bytes) * 2);
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
    }

    private void head(int tag, int type) {
        reserve(1);
        // Example: tag 3 with type BYTES (5) gives 0x35.
        buffer.put((byte) (tag << 4 | type));
    }

    private void bytes(byte[] data) {
        reserve(4 + data.length);
        buffer.putInt(data.length).put(data);
    }

    public void write(Object value, int tag) {
        if (value instanceof Integer) {
            head(tag, INT);
            reserve(4);
            buffer.putInt((Integer) value);
        } else if (value instanceof Long) {
            head(tag, LONG);
            reserve(8);
            buffer.putLong((Long) value);
        } else if (value instanceof String) {
            head(tag, STRING);
            bytes(((String) value).getBytes(Charset.forName(version)));
        } else if (value instanceof byte[]) {
            head(tag, BYTES);
            bytes((byte[]) value);
        } else if (value instanceof Boolean) {
            head(tag, BOOL);
            reserve(1);
            buffer.put((byte) ((Boolean) value ? 1 : 0));
        } else if (value instanceof Short) {
            head(tag, SHORT);
            reserve(2);
            buffer.putShort((Short) value);
        } else if (value instanceof Byte) {
            head(tag, BYTE);
            reserve(1);
            buffer.put((Byte) value);
        } else if (value instanceof Float) {
            head(tag, FLOAT);
            reserve(4);
            buffer.putFloat((Float) value);
        } else if (value instanceof Double) {
            head(tag, DOUBLE);
            reserve(8);
            buffer.putDouble((Double) value);
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            head(tag, MAP);
            reserve(4);
            // The size goes first so the reader knows how many key/value pairs follow.
            buffer.putInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                write(entry.getKey(), 0);
                write(entry.getValue(), 1);
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            head(tag, LIST);
            reserve(4);
            buffer.putInt(list.size());
            for (Object item : list) {
                write(item, 1);
            }
        } else {
            throw new PacketException("write object error: unsupport type " + (value == null ? "null" : value.getClass()));
        }
    }
}
