/*
 * Unit tests for three small utilities: a Pair whose equality, hash and text come from its two
 * components, a fixed-size pool that gives back released objects, and a Writer that buffers text
 * until a line ends.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {
    @Test
    public void pairEqualsByComponents() {
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        // The hash does not depend on order: ("a", "b") and ("b", "a") hash alike, though they are
        // not equal.
        assertEquals(new Pair<>("a", "b").hashCode(), new Pair<>("b", "a").hashCode());
        assertEquals("Pair{a b}", new Pair<>("a", "b").toString());
    }

    @Test
    public void poolHandsBackWhatWasReleasedUpToItsSize() {
        SynchronizedLruCache<String> pool = new SynchronizedLruCache<>(1);
        assertNull(pool.acquire());
        String first = "first";
        assertTrue(pool.release(first));
        // Releasing an object that is already in the pool throws rather than storing it twice.
        assertThrows(IllegalStateException.class, () -> pool.release(first));
        // The pool holds one object, so a second release is refused with false.
        assertFalse(pool.release("second"));
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void logWriterKeepsOnlyTheUnfinishedLine() {
        LogWriter writer = new LogWriter("tag");
        writer.write("ab\r\ncd".toCharArray(), 0, 6);
        // The line "ab" ends at CR LF and leaves the buffer; only "cd", still open, stays until
        // flush empties it.
        assertEquals("cd", writer.buffer.toString());
        writer.flush();
        assertEquals("", writer.buffer.toString());
    }
}
