package speech;

/** The speech recogniser, as the voice search page holds it. */
public interface RecognizerCallback {
}
