package text.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines from a byte stream through an 8192-byte buffer. Reads and close lock on in. A null
 * stream is accepted here, but the first readLine or close then throws NullPointerException.
 */
public class LineReader implements Closeable {

    /**
     * Reads from in.
     */
    public final InputStream in;

    /**
     * Charset used to decode the bytes of each line.
     */
    public final Charset charset;

    /**
     * Buffered data is stored in {@code buf[pos .. limit - 1]}.
     * This is the position in the buffer.
     */
    public int pos;

    /**
     * The end of the current buffer.
     */
    public int limit;

    /**
     * Buffer holding the bytes read from {@code in}; {@code null} once closed.
     */
    public byte[] buf;

    /**
     * Constructs a new {@code LineReader} with the specified input stream and
     * charset.
     *
     * @param in      the {@code InputStream} to read data from.
     * @param charset the charset used to decode data. Only
     *                {@link Encodings#DEFAULT} is supported.
     * @throws NullPointerException     if {@code charset} is null.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public LineReader(InputStream in, Charset charset) {
        if (null == charset) {
            throw new NullPointerException();
        }

        if (!charset.equals(Encodings.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.in = in;
            this.charset = charset;

            // Lines longer than the buffer are collected piece by piece in readLine.
            this.buf = new byte[8192];
        }
    }

    /**
     * Reads new input data into the buffer.
     *
     * @throws EOFException if the end of the stream has been reached.
     */
    public final void fillBuffer() throws IOException {
        // read may return fewer bytes than requested, so limit records how many are valid. After
        // close, buf is null and this call throws NullPointerException.
        int result = in.read(buf, 0, buf.length);
        // On end of stream, pos and limit keep their previous values.
        if (result == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.limit = result;
    }

    /**
     * Closes this reader. This implementation closes the source stream
     * and marks this reader as closed.
     *
     * @exception IOException if an error occurs while closing the reader.
     */
    @Override
    public void close() throws IOException {
        // Locking on in stops close from clearing buf while a readLine is running. A second close
        // does nothing, so in is closed only once.
        synchronized (in) {
            if (buf != null) {
                buf = null;

                in.close();
            }
        }
    }

    /**
     * Returns the next line of text available from this reader. A line is
     * terminated by {@code '\n'} or {@code "\r\n"}. The string does
     * not include the line terminator.
     *
     * @return the contents of the line.
     * @throws EOFException if the end of the stream is reached before a line
     *                      terminator.
     * @throws IOException  if this reader is closed or some other I/O error
     *                      occurs.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            // Are we still open?
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data.
            if (pos >= limit) fillBuffer();

            // Try to find LF in the buffered data and return the line if so.
            int end = -1;
            for (int i = pos; i != limit; i++) {
                if (buf[i] == '\n') {
                    end = i;
                    break;
                }
            }

            if (end != -1) {
                // The CR is dropped only when it is inside this line. For "ab\r\n" at pos 0, end
                // is 3 and the line is bytes 0..1, "ab".
                int lineEnd = (end != pos && buf[end - 1] == '\r') ? end - 1 : end;
                String res = new String(buf, pos, lineEnd - pos, charset.name());
                // pos may now equal limit, and the next call then refills the buffer.
                pos = end + 1;
                return res;
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    // Here buf and count are the stream's own fields, not the reader's. A trailing
                    // CR is dropped so that "\r\n" split across two fills still gives a clean
                    // line.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset
                    }
                }
            };

            while (true) {
                out.write(buf, pos, limit - pos);
                // Mark unfilled
                limit = -1;

                // If this throws EOFException, limit stays -1, so the next readLine refills
                // instead of returning bytes already copied to out. Those bytes are lost.
                fillBuffer();

                // Try to find LF in the buffered data and return the line if so.
                for (int i = pos; i != limit; i++) {
                    if (buf[i] == '\n') {
                        int newline = i;
                        // An LF at the first byte adds nothing, so the write is skipped.
                        if (newline > pos) { out.write(buf, pos, newline - pos); }
                        pos = newline + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
