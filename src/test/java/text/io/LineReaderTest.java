/*
 * Tests LineReader over US-ASCII bytes in the default encoding. LF and CRLF both end a line, also
 * when a line spans a buffer refill. An unterminated tail raises EOFException. Other charsets are
 * refused at construction, and reading after close fails while a second close does not.
 */
package text.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LineReaderTest {
    private static LineReader reader(String text) {
        return new LineReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)), Encodings.DEFAULT);
    }

    @Test
    public void splitsOnLfAndCrLfAcrossBufferRefills() throws IOException {
        String longLine = "a".repeat(8191);
        // The CR of the long line ends the first fill; its LF starts the second.
        LineReader lines = reader("one\r\n" + longLine + "\r\n" + "two\n\nthree");
        assertEquals("one", lines.readLine());
        assertEquals(longLine, lines.readLine());
        assertEquals("two", lines.readLine());
        // Two LFs in a row give an empty line as "", not the end of input.
        assertEquals("", lines.readLine());
        // A last line without a terminator is not a line.
        assertThrows(EOFException.class, lines::readLine);
    }

    @Test
    public void refusesOtherCharsetsAndAClosedReader() throws IOException {
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(new byte[0]), StandardCharsets.UTF_8));
        LineReader lines = reader("x\n");
        lines.close();
        // Closing again throws nothing.
        lines.close();
        IOException closed = assertThrows(IOException.class, lines::readLine);
        // The read after close fails with an IOException whose message is "LineReader is closed".
        assertEquals("LineReader is closed", closed.getMessage());
    }
}
