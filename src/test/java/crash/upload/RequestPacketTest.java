/*
 * Tests the request packet's encoding. put stores each named value as bytes under a type name
 * taken from the Java value. encode writes the head and the values behind a four-byte length
 * prefix, and decode reads that back into a new packet. The second test lists the names, values
 * and inputs that put, encode and decode reject.
 */
package crash.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RequestPacketTest {
    @Test
    public void packetRoundTripsTypedValuesBehindItsLengthPrefix() {
        RequestPacket packet = new RequestPacket();
        packet.head.servantName = "crashreport";
        packet.head.funcName = "upload";
        Map<String, String> names = new HashMap<>();
        names.put("k", "v");
        packet.put("names", names);
        packet.put("items", Arrays.asList("a", "b"));
        packet.put("count", 3);
        // The type key follows the runtime value: a map of strings gives map<string,string>, a
        // list of strings gives list<string>, and an Integer gives int32.
        assertTrue(packet.typedValues.get("names").containsKey("map<string,string>"));
        assertTrue(packet.typedValues.get("items").containsKey("list<string>"));
        assertTrue(packet.typedValues.get("count").containsKey("int32"));

        byte[] bytes = packet.encode();
        // The first four bytes, read big-endian by ByteBuffer, equal the length of the whole
        // array, prefix included.
        assertEquals(bytes.length, ByteBuffer.wrap(bytes).getInt());

        RequestPacket decoded = new RequestPacket();
        decoded.decode(bytes);
        assertEquals("crashreport", decoded.head.servantName);
        assertEquals("upload", decoded.head.funcName);
        byte[] items = decoded.typedValues.get("items").get("list<string>");
        // A PacketReader over just the stored list bytes reads back [a, b].
        assertEquals(List.of("a", "b"), new PacketReader(items).read(null, 0, true));
        // The map's bytes are compared raw: the same bytes after decoding mean the value came
        // through unchanged.
        assertArrayEquals(packet.typedValues.get("names").get("map<string,string>"),
                decoded.typedValues.get("names").get("map<string,string>"));
    }

    @Test
    public void packetRefusesDotNamesNullSetsAndMissingNames() {
        RequestPacket packet = new RequestPacket();
        // Refused here: a name starting with a dot, a null value, a set, encoding a packet whose
        // head names were never set, and decoding three bytes, which is fewer than the four-byte
        // length prefix.
        assertThrows(IllegalArgumentException.class, () -> packet.put(".hidden", "x"));
        assertThrows(IllegalArgumentException.class, () -> packet.put("none", null));
        assertThrows(IllegalArgumentException.class, () -> packet.put("set", new HashSet<>(List.of("x"))));
        assertThrows(IllegalArgumentException.class, packet::encode);
        assertThrows(IllegalArgumentException.class, () -> packet.decode(new byte[3]));
        // Untyped values go straight into d.
        packet.untypedValues = new HashMap<>();
        packet.put("raw", "x");
        assertEquals(1, packet.untypedValues.size());
    }
}
