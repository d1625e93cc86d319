package constant;

/** What a location attempt ended in, as LocationManager.state posts it. */
public final class LocationStatus {
    public static final Integer SUCCESS = 1;
    public static final Integer FAILURE = 2;

    private LocationStatus() {
    }
}
