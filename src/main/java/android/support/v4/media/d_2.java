package android.support.v4.media;

/** String builder helper: a builder that starts with two texts. */
public final class d_2 {
    private d_2() {
    }

    public static StringBuilder a(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
