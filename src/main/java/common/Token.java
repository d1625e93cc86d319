package common;

/** Tells the CallbackDispatcher constructor of kind 9 from that of kind 1; it carries nothing. */
public final class Token {
    private Token() {
    }
}
