package crash.remote;

/** What the crash server allows: uploads only while enabled. */
public final class RemoteStrategy {
    public boolean enabled = true;
}
