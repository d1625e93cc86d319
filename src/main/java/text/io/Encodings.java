package text.io;

import java.nio.charset.Charset;

/** The charsets LineReader knows. */
public final class Encodings {
    /** The only charset LineReader accepts. */
    public static final Charset DEFAULT = Charset.forName("US-ASCII");

    private Encodings() {
    }
}
