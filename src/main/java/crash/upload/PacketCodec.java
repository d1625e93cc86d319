package crash.upload;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** Packet byte helpers. */
public final class PacketCodec {
    private PacketCodec() {
    }

    /** The bytes written so far: 0 up to the buffer's position. */
    public static byte[] compress(ByteBuffer buffer) {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
