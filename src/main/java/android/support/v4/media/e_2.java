package android.support.v4.media;

/** String helper: three texts joined. */
public final class e_2 {
    private e_2() {
    }

    public static String a(String first, String second, String third) {
        return first + second + third;
    }
}
