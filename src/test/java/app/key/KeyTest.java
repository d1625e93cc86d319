/*
 * Robolectric tests of the disk-cache digest of keys: IntSignature hashes its inner key and then
 * its int as four big-endian bytes, EmptySignature adds nothing, and Options return an option's
 * default until a value is set, copy their values with putAll, and digest each option's key bytes
 * and value through its updater, except memory-only options.
 */
package app.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.data.Key;
import app.data.Option;
import app.data.Options;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyTest {
    /**
     * Feeds a key into a fresh SHA-256 digest and returns the hash, so it can be compared with a
     * digest built by hand.
     */
    private static byte[] digest(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void intSignatureDigestsItsSignatureThenTheIntBigEndian() throws Exception {
        IntSignature signature = new IntSignature(1, new ObjectKey("k"));
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("k".getBytes(StandardCharsets.UTF_8));
        // The int 1 as four big-endian bytes, after the UTF-8 bytes of the inner key "k".
        expected.update(new byte[] {0, 0, 0, 1});
        assertArrayEquals(expected.digest(), digest(signature));
        // An empty signature's digest equals SHA-256 of no input at all.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest(EmptySignature.INSTANCE));

        assertEquals(signature, new IntSignature(1, new ObjectKey("k")));
        assertEquals(signature.hashCode(), new IntSignature(1, new ObjectKey("k")).hashCode());
        // The same inner key with a different int makes the signatures unequal.
        assertNotEquals(signature, new IntSignature(2, new ObjectKey("k")));
    }

    @Test
    public void optionsFallBackToTheOptionDefaultAndDigestTheirValues() throws Exception {
        // This updater writes the key bytes and then only the low byte of the value.
        Option<Integer> size = new Option<>("size", 1, (keyBytes, value, digest) -> {
            digest.update(keyBytes);
            digest.update(value.byteValue());
        });
        Options options = new Options();
        // With nothing set, get falls back to the option's default of 1.
        assertEquals(Integer.valueOf(1), options.get(size));
        options.values.put(size, 7);
        Options copy = new Options();
        copy.putAll(options);
        assertEquals(Integer.valueOf(7), copy.get(size));
        assertEquals(options, copy);

        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("size".getBytes(StandardCharsets.UTF_8));
        // The expected digest shows Options passes the option name's UTF-8 bytes as keyBytes,
        // followed by the value 7.
        expected.update((byte) 7);
        assertArrayEquals(expected.digest(), digest(copy));
        // A memory-only option adds nothing to the key.
        Options memory = new Options();
        memory.values.put(Option.memory("cache", true), true);
        // An options set holding only a memory option digests like empty input.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest(memory));
    }
}
