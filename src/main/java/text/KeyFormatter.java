package text;

/** Preference keys made of a prefix and a suffix. */
public final class KeyFormatter {
    private KeyFormatter() {
    }

    public static String format(String prefix, Object suffix) {
        return prefix + suffix;
    }
}
