package android.support.v4.media;

/** String builder helper: a builder that starts with the given text. */
public final class c_2 {
    private c_2() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
